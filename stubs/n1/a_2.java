// Stand-in for AdMob's interstitial ad (InterstitialAd): the static load and the show call.
// A load delivers an ad on the main looper; a test may make the next loads or shows fail.
package n1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.fc;

public abstract class a_2 {
    /** Set by a test: loads report a load error instead of an ad. */
    public static boolean failLoad;
    /** Set by a test: shows report a show error instead of showing. */
    public static boolean failShow;

    /** Loads an interstitial for the ad unit and tells the callback on the main looper. */
    public static void a(Context context, String adUnitId, b1.g request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoad) {
                loadCallback.c(new b1.l_2());
            } else {
                loadCallback.f(new fc());
            }
        });
    }

    /** Shows the ad over the activity. */
    public abstract void b(Activity activity);
}
