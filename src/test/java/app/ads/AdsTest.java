/*
 * Tests the ad code under Robolectric: AdsInitializer's callback timing and once-only guard, the
 * banner MainActivity creates, sizes and frees, and InterstitialAdManager's load, show, expiry and
 * failure paths. Static state is reset around each test so none leaks into the next. Work finishes
 * only when the main looper is idled, so assertions before and after idle() separate what ran at
 * once from what was posted.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;

import analytics.AnalyticsHolder;
import app.telranex.listeners.MainActionCallback;
import com.google.android.gms.ads.MobileAds;
import com.ixdator.android.plslibrary.PLsAdaptiveBannerLayout;
import com.ixdator.android.telranex.EditActivity;
import com.ixdator.android.telranex.MainActivity;
import com.ixdator.android.telranex.MyApplication;
import com.ixdator.android.telranex.R;
import com.ixdator.android.telranex.ShareActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Counts callback runs; JUnit builds a fresh test instance per method, so it starts at 0 in
     * each test.
     */
    private int runs;
    private final Function0 callback = () -> { runs++; return Unit.INSTANCE; };
    /**
     * The shared tracker's live list, so events logged by the ad code appear here.
     */
    private final List<String> events = AnalyticsHolder.getInstance().tracker.events;

    /**
     * Clears static state that outlives a test: the initialisation-started flag, the MobileAds
     * flag, the manager singleton and the logged events.
     */
    @Before
    public void reset() {
        AdsInitializer.initStarted.set(false);
        MobileAds.initialized = false;
        InterstitialAdManager.instance = null;
        events.clear();
    }

    /**
     * The failure switches are static too; clearing them keeps a forced failure from reaching the
     * next test.
     */
    @After
    public void clearSwitches() {
        n1.a_2.failLoad = false;
        n1.a_2.failShow = false;
    }

    /**
     * Runs the tasks queued on the main looper; callbacks the ad code posts run only here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initializeRunsCallbackOnceMobileAdsIsDone() {
        AdsInitializer.initialize(callback);
        // Not yet run: the callback is posted rather than called inline.
        assertEquals(0, runs);
        idle();
        assertEquals(1, runs);
    }

    @Test
    public void initializeOnceInitialisesFirstAndCallsBackAtOnceLater() {
        AdsInitializer.initializeOnce(callback);
        AdsInitializer.initializeOnce(callback);
        assertEquals(1, runs); // the second caller, at once
        idle();
        assertEquals(2, runs); // the first, when MobileAds is done

        // A first initialisation that failed before MobileAds ran: the next caller initialises.
        reset();
        Context context = MyApplication.appContext;
        // With no context the first call fails before MobileAds starts; the context comes back at
        // once for later calls.
        MyApplication.appContext = null;
        AdsInitializer.initializeOnce(callback);
        MyApplication.appContext = context;
        idle();
        assertEquals(2, runs);
        AdsInitializer.initializeOnce(callback);
        // Still 2: this caller now does the initialising, so its callback waits for the looper.
        assertEquals(2, runs);
        idle();
        assertEquals(3, runs);
    }

    @Test
    public void bannerIsCreatedOnceAtTheLayoutWidthAndDestroyed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
        MainActivity activity = controller.get();
        PLsAdaptiveBannerLayout layout = activity.findViewById(R.id.banner_layout);
        AdsInitializer.initialize(new MainActionCallback(activity, 3));
        idle();
        ads.BannerAdView adView = layout.adView;
        assertNotNull(adView);
        assertTrue(layout.getWidth() > 0);
        // The banner takes the layout's measured width, which is why that width is first checked
        // to be positive.
        assertEquals(layout.getWidth(), adView.getLayoutParams().width);
        assertEquals("YOUR_AD_UNIT_ID", adView.adUnitId);
        assertTrue(adView.loaded);
        // A later load and layout pass keep the one banner.
        layout.loadAd(activity, "YOUR_AD_UNIT_ID");
        layout.requestLayout();
        idle();
        assertEquals(1, layout.getChildCount());
        assertSame(adView, layout.adView);

        // The inset view takes the standard banner height less the navigation bar, never below 0.
        View inset = activity.findViewById(R.id.bottom_inset_view);
        int standard = activity.getResources().getDimensionPixelSize(R.dimen.banner_height_standard);
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(navigationBar(20));
        assertEquals(standard - 20, inset.getLayoutParams().height);
        // Worked case: a bar of standard + 1 gives standard - (standard + 1) = -1, clamped to 0.
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(navigationBar(standard + 1));
        assertEquals(0, inset.getLayoutParams().height);

        // Destroying the activity must release the banner: the reference is cleared and the view
        // removed.
        controller.pause().stop().destroy();
        assertNull(layout.adView);
        assertEquals(0, layout.getChildCount());
    }

    private static WindowInsets navigationBar(int bottom) {
        return new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, bottom)).build();
    }

    /**
     * Loads through the singleton and checks loading is true until the looper runs, then false
     * with an ad held.
     */
    private static InterstitialAdManager loaded() {
        InterstitialAdManager manager = InterstitialAdManager.Companion.getInstance();
        manager.loadAd();
        assertTrue(manager.loading);
        idle();
        assertFalse(manager.loading);
        assertNotNull(manager.interstitialAd);
        return manager;
    }

    private static ShareActivity shareActivity() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).create().get();
        // With finishAfterAd set, the activity finishes once the ad flow ends, shown or failed,
        // which the tests check through isFinishing.
        activity.finishAfterAd = true;
        return activity;
    }

    @Test
    public void interstitialIsShownDismissedAndTheNextLoaded() {
        InterstitialAdManager manager = loaded();
        n1.a_2 first = manager.interstitialAd;
        ShareActivity activity = shareActivity();
        activity.showInterstitialAd();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(events.containsAll(List.of("int_ad_m_show_done", "int_ad_m_impression", "int_ad_m_dismissed")));
        // Dismissal starts the next load, so a different ad is held afterwards.
        assertNotNull(manager.interstitialAd);
        assertNotSame(first, manager.interstitialAd);
    }

    @Test
    public void failedLoadClearsTheHeldAd() {
        InterstitialAdManager manager = loaded();
        n1.a_2.failLoad = true;
        manager.loadAd();
        idle();
        assertNull(manager.interstitialAd);
        assertEquals(0L, manager.loadedAt);
        assertFalse(manager.loading);
    }

    @Test
    public void editResumeReloadsOnlyAStaleAd() {
        InterstitialAdManager manager = loaded();
        n1.a_2 fresh = manager.interstitialAd;
        ActivityController<EditActivity> edit = Robolectric.buildActivity(EditActivity.class).create().start().resume();
        // The ad is still fresh, so resuming the edit screen starts no load and keeps the same ad.
        assertFalse(manager.loading);
        assertSame(fresh, manager.interstitialAd);

        // Backdating loadedAt by ttlMillis + 1 makes the held ad stale, so the next resume must
        // reload.
        manager.loadedAt -= manager.ttlMillis + 1;
        edit.pause().resume();
        assertTrue(manager.loading);
        idle();
        assertNotSame(fresh, manager.interstitialAd);
    }

    @Test
    public void failedShowDropsTheAdWithoutLoadingAnother() {
        InterstitialAdManager manager = loaded();
        n1.a_2.failShow = true;
        ShareActivity activity = shareActivity();
        activity.showInterstitialAd();
        idle();
        // A failed show drops the ad without loading another, still finishes the screen, and logs
        // a show failure but no dismissal.
        assertNull(manager.interstitialAd);
        assertFalse(manager.loading);
        assertTrue(activity.isFinishing());
        assertTrue(events.contains("int_ad_m_show_fail"));
        assertFalse(events.contains("int_ad_m_dismissed"));
    }
}
