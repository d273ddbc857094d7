// Stand-in for AdMob's loaded interstitial ad (the implementation behind InterstitialAd).
// Showing it reports, on the main looper, shown, impression and dismissed to the registered
// callback, or a show error when the test switch n1.a_2.failShow is set.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import i1.L_2;

public final class fc extends n1.a_2 {
    public final L_2 c = new L_2();

    @Override
    public void b(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (c.callback == null) {
                return;
            }
            b1.u_2 callback = c.callback.callback;
            if (failShow) {
                callback.d(new b1.a_2());
                return;
            }
            callback.g();
            callback.e();
            callback.b();
        });
    }
}
