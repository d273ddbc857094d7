// Stand-in for the UMP consent SDK's success listener of a repeated consent update.
package listeners;

import consent.ConsentState;
import consent.OnConsentInfoUpdateSuccessListener;

public final class RetryListener implements OnConsentInfoUpdateSuccessListener {
    public RetryListener(int kind, ConsentState state) {
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
    }
}
