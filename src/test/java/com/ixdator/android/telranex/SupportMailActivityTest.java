/*
 * Robolectric tests of SupportMailActivity, a screen with no UI that builds a support mail and
 * hands it to a chooser. It finishes itself during create. It can be started through launch() with
 * a message, or through a view intent whose msg query parameter adds the message section. The mail
 * body is a block of device and app lines, the message section if one is given, and a closing
 * request, each framed by dash lines; under a Japanese locale the texts come from Japanese
 * resources. showErrorDialog offers to send the error text as such a report, or to close.
 */
package com.ixdator.android.telranex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SupportMailActivityTest {
    /**
     * The 60-dash separator framing every section of the body.
     */
    private static final String LINE = "------------------------------------------------------------";

    /** Starts the screen with this intent and returns the body of the mail it hands to the chooser. */
    private static String mailBody(Intent start) {
        // create() alone is enough, because the activity starts the chooser and finishes during
        // onCreate.
        SupportMailActivity act = Robolectric.buildActivity(SupportMailActivity.class, start).create().get();
        assertTrue(act.isFinishing());
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@appmaker.example", mail.getDataString());
        assertEquals("Soft Focus", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        return mail.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test public void launchMailsReportWithText() {
        Activity host = host();
        // launch() only starts SupportMailActivity from the host. The intent it starts is then
        // used to build the activity itself.
        SupportMailActivity.launch(host, "Crop failed");
        String body = mailBody(shadowOf(host).getNextStartedActivity());
        DisplayMetrics m = host.getResources().getDisplayMetrics();
        assertTrue(body.startsWith(LINE + "\nPlease don't delete this information.\n" + LINE + "\nApp : Soft Focus\nVer : 1.0 ( 1 )\nOS : Android 35 ("));
        // The display line is the host's pixel size, width first.
        assertTrue(body.contains("\nDisplay : " + m.widthPixels + " x " + m.heightPixels + "\nLanguage : en_US\n"));
        assertTrue(body.endsWith("\n" + LINE + "\nCrop failed\n" + LINE
                + "\nCould you please inform us about the problem ? We would like to keep improving this app.\n" + LINE + "\n\n"));
    }

    @Test public void viewStartAddsMsgSectionOnlyWhenGiven() {
        String plain = mailBody(new Intent(Intent.ACTION_VIEW, Uri.parse("softfocus://support")));
        // (?s) lets the dots span newlines. The pattern checks that with no msg the storage line,
        // whatever its word value, is followed straight by the closing request.
        assertTrue(plain.matches("(?s).*\nExternalStorageEmulated : \\w+\n" + LINE + "\nCould you.*"));
        String withMsg = mailBody(new Intent(Intent.ACTION_VIEW, Uri.parse("softfocus://support?msg=Hello%20there")));
        // msg is URL-decoded, so "Hello%20there" becomes "Hello there". It is inserted as its own
        // dash-framed section just before the closing request, and nothing else in the body
        // changes.
        assertEquals(plain.replace(LINE + "\nCould", LINE + "\nHello there\n" + LINE + "\nCould"), withMsg);
    }

    /**
     * The ja qualifier switches the locale, so the resource texts come out in Japanese while the
     * labels stay in English.
     */
    @Config(qualifiers = "ja")
    @Test public void japaneseLocaleGetsJapaneseTexts() {
        String body = mailBody(new Intent(Intent.ACTION_VIEW, Uri.parse("softfocus://support")));
        assertTrue(body.startsWith(LINE + "\nこの情報は削除しないで下さい。\n"));
        assertTrue(body.contains("\n問題について、詳しく教えて頂けますでしょうか？アプリ改善の参考にさせて頂きます。宜しくお願い致します。\n"));
        assertTrue(body.contains("\nLanguage : ja"));
        assertFalse(body.contains("Please"));
    }

    @Test public void errorDialogSendsReportOrCloses() {
        Activity parent = host();
        SupportMailActivity.showErrorDialog(parent, "Save failed", "disk full");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save failed", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // The dialog cannot be cancelled: back leaves it showing, and so does a touch outside it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal that the button click posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The negative button only closes the dialog and starts nothing.
        assertNull(shadowOf(parent).getNextStartedActivity());

        SupportMailActivity.showErrorDialog(parent, "Save failed", "disk full");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The positive button mails the third argument as the message section.
        assertTrue(mailBody(shadowOf(parent).getNextStartedActivity()).endsWith("\n" + LINE + "\ndisk full\n" + LINE
                + "\nCould you please inform us about the problem ? We would like to keep improving this app.\n" + LINE + "\n\n"));
    }
}
