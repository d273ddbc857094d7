// Stand-in for UMP's ConsentForm: showing it dismisses it at once, with no error.
package consent;

import android.app.Activity;

import app.ads.ResultDispatcher;

public final class ConsentFormHandle {
    public void show(Activity activity, ResultDispatcher onDismissed) {
        MainThread.handler.post(() -> onDismissed.notifyResult(null));
    }
}
