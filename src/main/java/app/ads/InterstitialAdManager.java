package app.ads;

import U1.D_2;

import android.content.Context;

import com.ixdator.android.telranex.MyApplication;

/**
 * Manages loading and caching of interstitial ads.
 * A new load is triggered after an interstitial is dismissed,
 * so a fresh ad is ready when the next ad opportunity arrives.
 */
public final class InterstitialAdManager {
    public static InterstitialAdManager instance;
    public static final D_2 companion = new D_2(22);

    public n1.a_2 interstitialAd;
    /**
     * Ten minutes: 10 × 60 × 1000 = 600,000 ms.
     */
    public final long ttlMillis = 10 * 60 * 1000L;
    public boolean loading;
    public long loadedAt;

    public void loadAd() {
        long loadStartedAt = System.currentTimeMillis();
        // Set before the request. The load callback clears it on both success and failure.
        loading = true;

        Context context = MyApplication.appContext;
        m3.g.b(context);
        var f = new b1.f_2(2);
        n1.a_2.a(context,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new b1.g(f),
                new InterstitialLoadCallback(loadStartedAt, this));
    }
}
