/*
 * Reacts to the shown interstitial's lifecycle: dismissal and show failure both drop the cached ad
 * and run the matching callback, and every event is logged to analytics, with logging errors
 * swallowed so they never interrupt the ad flow.
 */
package app.ads;

import app.telranex.listeners.ShareCallback;
import b1.u_2;

import analytics.AnalyticsHolder;

/**
 * Show-time callbacks for the interstitial ad.
 */
public final class InterstitialShowCallback extends u_2 {
        public final InterstitialAdManager cache;
        public final ShareCallback onDismissed;
        public final ShareCallback onShowFailed;

        public InterstitialShowCallback(app.ads.InterstitialAdManager cache, ShareCallback onDismissed, ShareCallback onShowFailed) {
            this.cache = cache;
            this.onDismissed = onDismissed;
            this.onShowFailed = onShowFailed;
        }

        @Override
        public final void b() {
            cache.interstitialAd = null;
            // Only dismissal starts a reload, and it does so before the caller's callback runs, so
            // the next ad begins loading while the app continues.
            cache.loadAd();
            onDismissed.invoke();
            try { AnalyticsHolder.getInstance().tracker.logEvent(null, null,
                    "int_ad_m_dismissed", false); } catch (Throwable ignored) {}
        }

        @Override
        public final void d(b1.a_2 adError) {
            // A failed show clears the ad without loading a replacement.
            cache.interstitialAd = null;
            onShowFailed.invoke();
            try { AnalyticsHolder.getInstance().tracker.logEvent(null, null,
                    "int_ad_m_show_fail", false); } catch (Throwable ignored) {}
        }

        /**
         * These three handlers only log and change no manager state.
         */
        @Override public final void e() { try { AnalyticsHolder.getInstance().tracker.logEvent(null, null, "int_ad_m_impression", false);   } catch (Throwable ignored) {} }
        @Override public final void g() { try { AnalyticsHolder.getInstance().tracker.logEvent(null, null, "int_ad_m_show_done", false);  } catch (Throwable ignored) {} }
        @Override public final void a() { try { AnalyticsHolder.getInstance().tracker.logEvent(null, null, "int_ad_m_clicked",   false); } catch (Throwable ignored) {} }
    }
