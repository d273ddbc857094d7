/*
 * Robolectric tests for MainActivity's options menu. start stores a consent status under
 * "consent_status" in the "ump_consent" preferences, launches the screen and idles the looper.
 * menu inflates and prepares a fresh MenuBuilder. chosen clicks an entry and unwraps the Intent
 * offered by the chooser. The tests check which entries are visible for a status, the feedback
 * mail and share text, and what the other entries open.
 */
package com.ixdator.android.telranex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    static MainActivity start(int status) {
        // commit writes synchronously, so the status is in place before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ump_consent", Context.MODE_PRIVATE)
                .edit().putInt("consent_status", status).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Menu menu(MainActivity activity) {
        Menu menu = new MenuBuilder(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertTrue(activity.onPrepareOptionsMenu(menu));
        return menu;
    }

    /** Clicks the entry and returns the intent the chooser offers. */
    static Intent chosen(MainActivity activity, int id) {
        assertTrue(shadowOf(activity).clickMenuItem(id));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void menuShowsPrivacyOptionsOnlyForStatus3AndHidesStoreRateInstall() {
        // Only status 3 shows the consent entry, and status 2 hides it. The store, rate and
        // install entries are hidden in both cases.
        Menu menu = menu(start(3));
        assertTrue(menu.findItem(R.id.cmdChangeConsentConfig).isVisible());
        assertFalse(menu.findItem(R.id.cmdOpenInPlayStore).isVisible());
        assertFalse(menu.findItem(R.id.cmdRateThisApp).isVisible());
        assertFalse(menu.findItem(R.id.cmdInstallAnotherApp).isVisible());

        assertFalse(menu(start(2)).findItem(R.id.cmdChangeConsentConfig).isVisible());
    }

    @Test
    public void feedbackMailCarriesDiagnosticsAndShareSendsHashtagAndStoreLink() {
        MainActivity activity = start(0);
        // Feedback is a mailto SENDTO with a subject. Its body starts with a dashed rule and the
        // header, and carries the package name and the footer.
        Intent mail = chosen(activity, R.id.cmdSendFeedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(activity.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("------------------------------------------------------------\n"
                + activity.getString(R.string.feedback_header) + "\n"));
        assertTrue(text, text.contains("App : " + activity.getPackageName() + "\n"));
        assertTrue(text, text.contains(activity.getString(R.string.feedback_footer) + "\n"));

        Intent share = chosen(activity, R.id.cmdShareWithFriends);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the hashtag followed by the store details address built from the
        // package name.
        assertEquals("#SoftFocus : https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void detailsAndPrivacyOpenTheirScreensRateAndInstallAreConsumed() {
        MainActivity activity = start(0);
        // Despite its id, this entry opens the system app-details settings for the package.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.cmdOpenInPlayStore));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + activity.getPackageName(), details.getDataString());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.cmdOpenPrivacyPolicy));
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The privacy entry opens a fixed address with ACTION_VIEW.
        assertEquals("https://privacy.studio.example", privacy.getDataString());

        // Rate and install report the click as handled but start no activity.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.cmdRateThisApp));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.cmdInstallAnotherApp));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
