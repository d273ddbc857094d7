/*
 * Serves as a no-argument callback whose mode, fixed at construction, picks the action. Modes 0
 * and 1 call ShareActivity.navigateAfterAd with true and false respectively, and any other mode
 * calls reportFullyDrawn on the host. Modes 0 and 1 cast the host to ShareActivity and throw
 * ClassCastException if it is any other activity.
 */
package app.telranex.listeners;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import com.ixdator.android.telranex.ShareActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareCallback implements Function0 {
    public final int mode;
    /**
     * Held as AppCompatActivity so the default branch works for any activity; only modes 0 and 1
     * need a ShareActivity.
     */
    public final AppCompatActivity host;

    public ShareCallback(AppCompatActivity activity, int i) {
        this.mode = i;
        this.host = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ComponentActivity componentActivity = this.host;
        switch (this.mode) {
            case 0: {
                ((ShareActivity) componentActivity).navigateAfterAd(true);
                return unit;
            }
            case 1: {
                ((ShareActivity) componentActivity).navigateAfterAd(false);
                return unit;
            }
            default:
                componentActivity.reportFullyDrawn();
                return null;
        }
    }
}
