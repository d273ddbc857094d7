/*
 * Serves as a no-argument callback for MainActivity, whose mode, fixed at construction, picks the
 * action taken when it is invoked. Modes 0 and 1 both refresh analytics consent, mode 2 enables
 * the action button, and any other mode loads the adaptive banner ad. Every call returns Unit, and
 * modes 2 and up throw if the activity's binding was never assigned.
 */
package app.telranex.listeners;

import android.widget.Button;

import com.ixdator.android.plslibrary.PLsAdaptiveBannerLayout;
import com.ixdator.android.telranex.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import binding.MainBinding;

/**
 * Implements Kotlin's Function0 so an instance can be passed wherever Kotlin code expects a lambda
 * with no arguments.
 */
public final class MainActionCallback implements Function0 {
    public final int mode;
    public final MainActivity activity;

    public MainActionCallback(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0: {
                // Cases 0 and 1 do the same thing, so either value can be used for the consent
                // refresh.
                mainActivity.updateAnalyticsConsent();
                return unit;
            }
            case 1: {
                mainActivity.updateAnalyticsConsent();
                return unit;
            }
            case 2: {
                MainBinding mainBinding = mainActivity.binding;
                if (mainBinding != null) {
                    ((Button) mainBinding.actionButton).setEnabled(true);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vb");
                throw null;
            }
            default: {
                MainBinding mainBinding = mainActivity.binding;
                if (mainBinding != null) {
                    ((PLsAdaptiveBannerLayout) mainBinding.bannerLayout).loadAd(mainActivity, "YOUR_AD_UNIT_ID");
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vb");
                throw null;
            }
        }
    }
}
