/*
 * Robolectric tests of ShareActivity, the screen that previews a saved image and offers save,
 * share and share-to-other buttons. Each test writes the rating save count into default
 * preferences, then opens the screen through open(), which waits until the preview has loaded and
 * faded in. Analytics event names are read from the shared tracker list, and the ad singleton is
 * reset around every test. The tests cover the preview, the rating dialog and what each of its
 * buttons stores, the share chooser, and how save, back and share behave with and without a loaded
 * interstitial.
 */
package com.ixdator.android.telranex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import analytics.AnalyticsHolder;
import app.ads.InterstitialAdManager;
import com.google.android.gms.internal.ads.fc;
import display.DisplaySize;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * The singleton tracker's list lives for the whole test run, so setUp clears it before each
     * test.
     */
    private final List<String> events = AnalyticsHolder.getInstance().tracker.events;
    private SharedPreferences prefs;
    private Uri uri;

    @Before
    public void setUp() throws Exception {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Writes a real 1000 x 1000 PNG into the cache directory, so the activity has an actual
        // file behind the intent's data URI to decode.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        uri = Uri.fromFile(file);
        // A loaded ad left on the singleton by an earlier test would change what save, back and
        // share do, so it is cleared both here and in tearDown.
        InterstitialAdManager.instance = null;
        events.clear();
    }

    @After
    public void tearDown() {
        InterstitialAdManager.instance = null;
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task posted for that span,
        // including delayed posts and animation frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Starts the screen with the given count of saves and waits for the preview (kind 4, kind 8, the fade).
    private ShareActivity open(int saves) {
        // The count must be stored before setup(), so that the activity is created with it already
        // in place.
        prefs.edit().putInt("KEY_OF_RATING_EVENT_COUNT", saves).apply();
        ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class,
                new Intent().setData(uri)).setup();
        ShareActivity a = c.get();
        c.windowFocusChanged(true);
        // Back is ignored while the preview loads.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(a.isFinishing());
        // Caps the wait at 10 s of wall-clock time, so a progress bar that never hides cannot hang
        // the test. The assertions that follow then fail instead.
        long end = System.currentTimeMillis() + 10000;
        do {
            idle(100);
        } while (a.binding.progressBar.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end);
        // One more second of looper time lets the fade-in finish and any rating dialog appear
        // before a test looks at the screen.
        idle(1000);
        return a;
    }

    @Test
    public void previewFadesInWithinTheScreenAndEnablesTheButtons() {
        ShareActivity a = open(0);
        assertEquals(View.GONE, a.binding.progressBar.getVisibility());
        Bitmap shown = ((BitmapDrawable) a.binding.imageView.getDrawable()).getBitmap();
        Point screen = DisplaySize.getScreenSize(a);
        // The shown bitmap has to fit inside the screen. Its width must also exceed half the
        // screen's shorter side, so the preview is not shrunk to a thumbnail.
        assertTrue(shown.getWidth() <= screen.x && shown.getHeight() <= screen.y);
        assertTrue(shown.getWidth() * 2 > Math.min(screen.x, screen.y));
        assertEquals(1f, a.binding.imageView.getAlpha(), 0f);
        assertTrue(a.binding.saveButton.isEnabled());
        assertTrue(a.binding.shareButton.isEnabled());
        assertTrue(a.binding.shareOtherButton.isEnabled());
        assertTrue(events.contains("share_bitmap_done_new"));
        // With 0 saves the rating dialog is never built.
        assertNull(a.ratingDialog);
    }

    @Test
    public void ratingDialogNeedsFourSavesAndNeitherRatedNorDeclined() {
        // Preferences carry over between the open() calls in one test. 3 saves give no dialog and
        // 4 do, until the denied flag is set.
        assertNull(open(3).ratingDialog);
        assertTrue(open(4).ratingDialog.isShowing());
        prefs.edit().putBoolean("KEY_OF_RATING_IS_DENIED", true).apply();
        assertNull(open(4).ratingDialog);
    }

    @Test
    public void eachRatingButtonStoresItsChoice() {
        ShareActivity a = open(4);
        // The positive button marks rating as done and opens this app's Play Store page.
        a.ratingDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(prefs.getBoolean("KEY_OF_RATING_IS_DONE", false));
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id=" + a.getPackageName()));
        // Cleared so that the done flag from the first choice does not hide the dialog on the next
        // open().
        prefs.edit().clear().apply();

        a = open(4);
        a.ratingDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // later
        idle(100);
        // Later resets the save count to 0 without denying, so the dialog comes back after more
        // saves.
        assertEquals(0, prefs.getInt("KEY_OF_RATING_EVENT_COUNT", -1));
        assertFalse(prefs.getBoolean("KEY_OF_RATING_IS_DENIED", false));

        a = open(4);
        // Cancelling the dialog stores the same state as later.
        a.ratingDialog.cancel();
        idle(100);
        assertEquals(0, prefs.getInt("KEY_OF_RATING_EVENT_COUNT", -1));
        assertFalse(prefs.getBoolean("KEY_OF_RATING_IS_DENIED", false));

        a = open(4);
        // The neutral button denies for good but does not count as rated.
        a.ratingDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // no
        idle(100);
        assertTrue(prefs.getBoolean("KEY_OF_RATING_IS_DENIED", false));
        assertFalse(prefs.getBoolean("KEY_OF_RATING_IS_DONE", false));
        // Events build up over all four opens, because setUp clears the list only once per test.
        assertTrue(events.containsAll(List.of("rating_btn_now", "rating_btn_later", "rating_btn_cancel", "rating_btn_no")));
    }

    @Test
    public void shareOtherSendsTheImageWithTheTextThroughTheChooser() {
        ShareActivity a = open(0);
        a.binding.shareOtherButton.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent. It carries the image URI as the stream
        // and the hashtag with the store link as the text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("#TelraNex : https://play.google.com/store/apps/details?id=" + a.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Once a share has started, the save button is disabled.
        assertFalse(a.binding.saveButton.isEnabled());
    }

    @Test
    public void withoutAnAdSaveAndBackFinishAtOnce() {
        ShareActivity a = open(0);
        // setUp left no ad, so save finishes at once with a pending transition animation.
        a.binding.saveButton.performClick();
        assertTrue(a.isFinishing());
        assertEquals(0x7f01001a, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        assertEquals(0x7f01001d, shadowOf(a).getPendingTransitionExitAnimationResourceId());

        a = open(0);
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
        // Logged when there was no ad to show.
        assertTrue(events.contains("int_ad_m_show_null"));
    }

    @Test
    public void withALoadedAdShareOpensMainOnlyAfterTheAdIsDismissed() {
        ShareActivity a = open(0);
        // The fc ad posts its shown, impression and dismissed callbacks to the main looper, so
        // nothing can start until the looper runs.
        InterstitialAdManager.Companion.getInstance().interstitialAd = new fc();
        a.binding.shareButton.performClick();
        // Right after the click nothing has started yet: MainActivity waits for the ad's
        // dismissal.
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(100);
        assertTrue(events.contains("int_ad_m_dismissed"));
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is started with NEW_TASK | CLEAR_TOP, and this screen stays unfinished.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        assertFalse(a.isFinishing());
    }
}
