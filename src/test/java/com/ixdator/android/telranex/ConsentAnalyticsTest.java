/*
 * Checks how MainActivity's privacy options item and consent update drive analytics, crash
 * reporting and ads. The tracker's event list and MobileAds.initialized are shared, so both are
 * cleared before each test; shared preferences under ump_consent set the consent status and
 * whether ads may be requested, and the consent module's state and form manager are taken from
 * their lazy providers so a test can plant pending or loaded forms.
 */
package com.ixdator.android.telranex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import analytics.AnalyticsHolder;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.PO;
import com.google.android.gms.internal.measurement.k0_2;
import consent.ConsentFormHandle;
import consent.ConsentModule;
import consent.ConsentState;
import consent.FormManager;
import consent.LazyProvider;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tracking.AppTracker;

@RunWith(RobolectricTestRunner.class)
public class ConsentAnalyticsTest {
    private final k0_2 analytics = AnalyticsHolder.getInstance().tracker;
    private final List<String> events = analytics.events;

    @Before
    public void reset() {
        MobileAds.initialized = false;
        events.clear();
    }

    /**
     * Opens a private preferences file of the given name in the test application.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Taps "privacy options" and returns how many consent refreshes it led to. */
    private int tapChangeConsent(MainActivity activity) {
        // Only events logged during this tap count; each refresh is expected to log one event
        // starting with analytics_.
        events.clear();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.cmdChangeConsentConfig));
        shadowOf(Looper.getMainLooper()).idle();
        return (int) events.stream().filter(e -> e.startsWith("analytics_")).count();
    }

    @Test
    public void everyChangeConsentPathEndsInAConsentRefreshAndRetriesOnce() {
        MainActivity activity = MainMenuTest.start(3);
        ConsentState state = (ConsentState) ((LazyProvider) ConsentModule.from(activity).consentInformation).get();
        FormManager forms = (FormManager) ((LazyProvider) ConsentModule.from(activity).formManager).get();
        // No form available: code 1, and the update is repeated once.
        assertEquals(1, tapChangeConsent(activity));
        assertTrue(state.retryStarted);
        // A second tap again yields one refresh, so the repeat adds no extra refresh.
        assertEquals(1, tapChangeConsent(activity));
        // A form is pending but none is loaded: code 3.
        state.forms.pendingForm.set(new Object());
        assertEquals(1, tapChangeConsent(activity));
        // A loaded form is shown, its dismissal reports, and it is used up.
        forms.formReference.set(new ConsentFormHandle());
        assertEquals(1, tapChangeConsent(activity));
        assertNull(forms.formReference.get());
        // Status 2: code 2.
        prefs("ump_consent").edit().putInt("consent_status", 2).commit();
        assertEquals(1, tapChangeConsent(activity));
    }

    @Test
    public void consentUpdateSetsCollectionCrashlyticsAdsAndCrashMark() {
        // Ads may not be requested from the first start, so collection and crash reporting stay
        // off and MobileAds is never initialised.
        prefs("ump_consent").edit().putBoolean("can_request_ads", false).commit();
        MainActivity activity = MainMenuTest.start(1);
        PO arbiter = AppTracker.crashReporter().crashContext.dataArbiter;
        SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(Boolean.FALSE, analytics.collectionEnabled);
        assertFalse(prefs("com.google.firebase.crashlytics").getBoolean("firebase_crashlytics_collection_enabled", true));
        assertFalse(arbiter.e.completed);
        assertTrue(events.contains("analytics_off"));
        assertTrue(events.contains("info_is_night_false"));
        assertTrue(events.contains("info_crashed_false"));
        // The rating key is still false; it becomes true in the second pass, where a previous
        // crash is reported.
        assertFalse(appPrefs.getBoolean("KEY_OF_RATING_IS_DENIED", false));
        assertFalse(MobileAds.initialized);

        events.clear();
        // Second pass: status 2 with ads allowed, a previous crash and night mode, followed by a
        // fresh consent update.
        prefs("ump_consent").edit().putInt("consent_status", 2).putBoolean("can_request_ads", true).commit();
        AppTracker.crashReporter().crashContext.crashedPreviously = true;
        RuntimeEnvironment.setQualifiers("+night");
        activity.updateAnalyticsConsent();
        // The update's effects are posted, so the looper is drained before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // Each setting flips: collection and crash reporting on, the night and crash events true,
        // and MobileAds initialised.
        assertEquals(Boolean.TRUE, analytics.collectionEnabled);
        assertTrue(prefs("com.google.firebase.crashlytics").getBoolean("firebase_crashlytics_collection_enabled", false));
        assertTrue(arbiter.e.completed);
        assertTrue(events.contains("analytics_on"));
        assertTrue(events.contains("info_is_night_true"));
        assertTrue(events.contains("info_crashed_true"));
        assertTrue(appPrefs.getBoolean("KEY_OF_RATING_IS_DENIED", false));
        assertTrue(MobileAds.initialized);
    }
}
