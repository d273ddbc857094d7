package app.ads;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Handles cancellation of the rating dialog by resetting the rating event counter.
 */
public final class RatingCancelListener implements DialogInterface.OnCancelListener {
    public final SharedPreferences.Editor editor;

    public RatingCancelListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel acts like "later": the counter resets to zero, and neither done nor denied is
        // set.
        editor.putInt("KEY_OF_RATING_EVENT_COUNT", 0);
        editor.apply();
        try { h2.a_2.a().a.c(null, null, "rating_btn_cancel", false); } catch (Throwable ignored) {}
    }
}
