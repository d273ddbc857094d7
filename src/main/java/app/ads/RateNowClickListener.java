/*
 * Handles the rating dialog's "rate now" button: it records that rating is done, opens the app's
 * store listing with a referrer tag and logs the click.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AnalyticsHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Marks rating as done and opens the app's Play Store page.
 */
public final class RateNowClickListener implements DialogInterface.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final AppCompatActivity activity;

    public RateNowClickListener(SharedPreferences.Editor editor, AppCompatActivity activity) {
        this.editor = editor;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is saved before the launch attempt, so it stays set even if nothing can open
        // the link.
        editor.putBoolean("KEY_OF_RATING_IS_DONE", true);
        editor.apply();

        var packageName = activity.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");

        // Any exception from building or starting the intent, such as no activity handling the
        // link, is caught, and the analytics event below is logged either way.
        try {
            var url = "https://play.google.com/store/apps/details?id=" + packageName + "&referrer=";
            // %3D is the URL-encoded '=', so the referrer parameter decodes to utm_source=<package
            // name>.
            var trackerUrl = url + "utm_source%3D" + activity.getPackageName();
            var intent = new Intent(Intent.ACTION_VIEW, Uri.parse(trackerUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.toString();
        }
        try { AnalyticsHolder.getInstance().tracker.logEvent(null, null, "rating_btn_now", false); } catch (Throwable ignored) {}
    }
}
