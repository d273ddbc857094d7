package app.ads;

import android.content.Context;

import com.ixdator.android.telranex.MyApplication;

import kotlin.jvm.internal.Intrinsics;

/**
 * Manages loading and caching of interstitial ads.
 * A new load is triggered after an interstitial is dismissed,
 * so a fresh ad is ready when the next ad opportunity arrives.
 */
public final class InterstitialAdManager {
    public static InterstitialAdManager instance;
    public static final Companion companion = new Companion();

    /** Keeps the single manager in instance. */
    public static final class Companion {
        public static InterstitialAdManager getInstance() {
            if (instance == null) {
                instance = new InterstitialAdManager();
            }
            return instance;
        }
    }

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
        Intrinsics.checkNotNull(context);
        var f = new b1.f_2(2);
        n1.a_2.a(context,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new b1.g(f),
                new InterstitialLoadCallback(loadStartedAt, this));
    }
}
