// Stand-in for AdMob's internal logger.
package m1;

import android.util.Log;

public final class j_2 {
    public static void i(String message, Throwable e) {
        Log.w("Ads", message, e);
    }
}
