/*
 * Drives the consent activity under Robolectric through its four screens: ad type selection,
 * partners, non-personalised ads and analytics. Helpers launch it as a host would, for a result,
 * or straight onto the analytics screen from saved state; clicks and back presses then advance the
 * main looper so slides finish. Shared consent information and the confirmation switch are reset
 * before each test, while ConsentPreferences and the pls_consent preferences carry choices between
 * steps. Every finishing path is checked the same way: finishing, RESULT_OK, the stored analytics
 * choice, and consent marked recorded.
 */
package com.ixdator.android.plslibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ixdator.android.plslibrary.ConsentPreferences.PersonalizationState;
import com.ixdator.android.plslibrary.PLsConsentActivity.Companion.ScreenType;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PLsConsentActivityTest {
    private ConsentInformation info;
    private static final ConsentPreferences PREFS = ConsentPreferences.INSTANCE;

    /**
     * Consent information is one shared instance, so providers and status are cleared or earlier
     * tests would leak into partner lists and status checks; the denial-confirmation switch is
     * turned off.
     */
    @Before public void reset() {
        info = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        info.adProviders.clear();
        info.consentStatus = null;
        a.a.a.a.c.confirmDenial = false;
    }

    /**
     * Launches through startConsentActivity from a plain host, checks it asked for a result with
     * request code 7, then builds the consent activity from that same intent so the name and icon
     * resources reach it.
     */
    private static ActivityController<PLsConsentActivity> start(int nameRes, int iconRes) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PLsConsentActivity.Companion.startConsentActivity(host, nameRes, iconRes, 7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        return Robolectric.buildActivity(PLsConsentActivity.class, started.intent).setup();
    }

    /**
     * Starts directly on the analytics screen by restoring a saved state whose current_screen is
     * Analytics.
     */
    private static PLsConsentActivity onAnalytics() {
        Bundle saved = new Bundle();
        saved.putSerializable("current_screen", ScreenType.Analytics);
        return Robolectric.buildActivity(PLsConsentActivity.class).setup(saved).get();
    }

    /**
     * Clicks start slide transitions; advancing the looper 300 ms lets them end before a screen is
     * checked.
     */
    private static void click(PLsConsentActivity act, int id) {
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void back(PLsConsentActivity act) {
        act.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Asserts that exactly this one of the four screens is visible. */
    private static void assertScreen(PLsConsentActivity act, int id) {
        for (int s : new int[] {R.id.adTypeSelectLayout, R.id.partnersLayout, R.id.nonPersonalizedLayout, R.id.analyticsLayout}) {
            // isShown is true only when the view and every ancestor are visible, so a hidden
            // screen counts as not shown.
            assertEquals(s == id, act.findViewById(s).isShown());
        }
    }

    /** Dialog buttons reach their listeners through a posted message. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertFinishedOk(PLsConsentActivity act, String choice) {
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(choice, act.getSharedPreferences("pls_consent", 0).getString("analytics_choice", null));
        assertTrue(PREFS.isConsentRecorded());
    }

    @Test public void screensSlideForwardAndBack() {
        PLsConsentActivity act = start(0, 0).get();
        // With 0 as the name resource, a generic label is shown.
        assertEquals("This app", ((TextView) act.findViewById(R.id.appNameTextView)).getText().toString());
        assertScreen(act, R.id.adTypeSelectLayout);
        click(act, R.id.adTypeSelectPartnersButton);
        assertScreen(act, R.id.partnersLayout);
        back(act);
        assertScreen(act, R.id.adTypeSelectLayout);
        click(act, R.id.adTypeSelectPartnersButton);
        click(act, R.id.partnersBackButton);
        assertScreen(act, R.id.adTypeSelectLayout);
        click(act, R.id.adTypeSelectNonPersonalizedAdButton);
        assertScreen(act, R.id.nonPersonalizedLayout);
        click(act, R.id.npaBackButton);
        assertScreen(act, R.id.adTypeSelectLayout);
        click(act, R.id.adTypeSelectNonPersonalizedAdButton);
        back(act);
        assertScreen(act, R.id.adTypeSelectLayout);
        back(act);
        // Back on the first screen does not finish the activity.
        assertFalse(act.isFinishing());
        // back during a slide is ignored, so two slides never overlap and hide both screens
        act.findViewById(R.id.adTypeSelectPartnersButton).performClick();
        // Back comes before the looper advances, while the partners slide is still running.
        back(act);
        assertScreen(act, R.id.partnersLayout);

        act = start(R.string.app_name, android.R.drawable.ic_dialog_info).get();
        assertEquals("Soft Focus", ((TextView) act.findViewById(R.id.appNameTextView)).getText().toString());
        ImageView icon = act.findViewById(R.id.appIconImageView);
        // The icon is checked by the resource it was created from.
        assertEquals(android.R.drawable.ic_dialog_info, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test public void restoresSavedScreen() {
        ActivityController<PLsConsentActivity> controller = start(0, 0);
        click(controller.get(), R.id.adTypeSelectNonPersonalizedAdButton);
        // After recreation the saved screen returns, and back still leads to the first screen.
        PLsConsentActivity act = controller.recreate().get();
        assertScreen(act, R.id.nonPersonalizedLayout);
        back(act);
        assertScreen(act, R.id.adTypeSelectLayout);
    }

    @Test public void partnersListProvidersOnFirstFocus() throws InterruptedException {
        info.adProviders.add(new AdProvider("Ads One", "https://one.example/privacy"));
        info.adProviders.add(new AdProvider("Ads Two", "https://two.example/privacy"));
        // Each provider appears as its name, space, colon, line break, address and a blank line;
        // with none, the partners failure string is shown.
        assertEquals("Ads One :\nhttps://one.example/privacy\n\nAds Two :\nhttps://two.example/privacy\n\n",
                partners(start(0, 0)));
        info.adProviders.clear();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pls_consent_partners_fail),
                partners(start(0, 0)));
    }

    private static String partners(ActivityController<PLsConsentActivity> controller) throws InterruptedException {
        controller.windowFocusChanged(true);
        TextView text = controller.get().findViewById(R.id.partnersTextView);
        // The list arrives asynchronously, so the loop sleeps 10 ms and drains the looper until
        // text appears, giving up after 500 tries, about 5 s.
        for (int i = 0; i < 500 && text.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text.getText().toString();
    }

    @Test public void choicesSetConsentAndFinishWithOk() {
        PLsConsentActivity act = start(0, 0).get();
        click(act, R.id.adTypeSelectPersonalizedAdButton);
        // The personalised choice sets the consent status at once and moves to the analytics
        // screen.
        assertEquals(ConsentStatus.PERSONALIZED, info.consentStatus);
        assertTrue(PREFS.isPersonalized());
        assertScreen(act, R.id.analyticsLayout);
        click(act, R.id.analyticsPrivacyPolicyButton);
        Intent web = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://privacy.studio.example", web.getDataString());
        // Opening the privacy policy records nothing; consent is recorded only by the final
        // analytics choice.
        assertFalse(PREFS.isConsentRecorded());
        click(act, R.id.analyticsAllowButton);
        assertFinishedOk(act, "Allowed");

        act = start(0, 0).get();
        click(act, R.id.adTypeSelectNonPersonalizedAdButton);
        click(act, R.id.npaAgreeButton);
        assertEquals(ConsentStatus.NON_PERSONALIZED, info.consentStatus);
        assertTrue(PREFS.isNonPersonalized());
        assertScreen(act, R.id.analyticsLayout);
    }

    @Test public void backFromAnalyticsFollowsPersonalizationState() {
        // Back from analytics goes to the non-personalised screen only for that stored state;
        // every other state returns to the first screen.
        for (PersonalizationState state : PersonalizationState.values()) {
            PREFS.setPersonalizationState(state);
            PLsConsentActivity act = onAnalytics();
            back(act);
            assertScreen(act, state == PersonalizationState.NonPersonalized
                    ? R.id.nonPersonalizedLayout : R.id.adTypeSelectLayout);
        }
    }

    @Test public void denyIsConfirmedOnlyWhenRequired() {
        PLsConsentActivity act = onAnalytics();
        click(act, R.id.analyticsDenyButton);
        // With confirmation off, deny finishes at once and no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertFinishedOk(act, "Denied");

        // Stored choices are cleared so the second run starts unrecorded.
        act.getSharedPreferences("pls_consent", 0).edit().clear().commit();
        a.a.a.a.c.confirmDenial = true;
        act = onAnalytics();
        click(act, R.id.analyticsDenyButton);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        // Neutral cancels: the dialog closes, the activity stays open and nothing is recorded.
        assertFalse(dialog.isShowing());
        assertFalse(act.isFinishing());
        assertFalse(PREFS.isConsentRecorded());
        click(act, R.id.analyticsDenyButton);
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFinishedOk(act, "Denied");
    }
}
