/*
 * Receives the result of an interstitial load and records it in the shared manager: a loaded ad is
 * stored with its load time, while a failure clears the ad and zeroes loadedAt; both paths clear
 * the loading flag.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

/**
 * Load callbacks for the interstitial ad; stores the result in the given manager.
 */
public final class InterstitialLoadCallback extends n1.b_2 {
    public final InterstitialAdManager cache;

    public InterstitialLoadCallback(long loadStartedAt, app.ads.InterstitialAdManager cache) {
        this.cache = cache;
    }

    @Override
    public final void f(Object interstitialAd) {
        n1.a_2 ad = (n1.a_2) interstitialAd;
        Intrinsics.checkNotNullParameter(ad, "interstitialAd");
        cache.interstitialAd = ad;
        cache.loading = false;
        cache.loadedAt = System.currentTimeMillis();
    }

    @Override
    public final void c(b1.l_2 adError) {
        cache.interstitialAd = null;
        cache.loading = false;
        cache.loadedAt = 0L;
    }
}
