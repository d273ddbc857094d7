package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Marks rating as done and opens the app's Play Store page.
 */
public final class RateNowClickListener implements DialogInterface.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final f.i_2 activity;

    public RateNowClickListener(SharedPreferences.Editor editor, f.i_2 activity) {
        this.editor = editor;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Marked done before opening the store, so the flag holds even if the link cannot be
        // opened.
        editor.putBoolean("KEY_OF_RATING_IS_DONE", true);
        editor.apply();

        var packageName = activity.getPackageName();
        m3.g.d(packageName, "getPackageName(...)");

        try {
            var url = "https://play.google.com/store/apps/details?id=" + packageName + "&referrer=";
            // Encoded referrer: %3D decodes to '=', giving utm_source=<package name>.
            var trackerUrl = url + "utm_source%3D" + activity.getPackageName();
            var intent = new Intent(Intent.ACTION_VIEW, Uri.parse(trackerUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.toString();
        }
        // Logged whether or not the store page opened.
        try { h2.a_2.a().a.c(null, null, "rating_btn_now", false); } catch (Throwable ignored) {}
    }
}
