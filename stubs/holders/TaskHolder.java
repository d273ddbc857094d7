// Stand-in for the UMP consent SDK's failure listener of a repeated consent update.
package holders;

import consent.ConsentState;
import consent.OnConsentInfoUpdateFailureListener;

public final class TaskHolder implements OnConsentInfoUpdateFailureListener {
    public TaskHolder(int kind, ConsentState state) {
    }

    @Override
    public void onConsentInfoUpdateFailure(Z1.c_2 formError) {
    }
}
