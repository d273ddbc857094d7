/*
 * Runs when the rating dialog is cancelled, for example by a back press: it resets the stored
 * rating event counter to zero and logs the cancellation, ignoring any analytics error.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import analytics.AnalyticsHolder;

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
        editor.putInt("KEY_OF_RATING_EVENT_COUNT", 0);
        editor.apply();
        try { AnalyticsHolder.getInstance().tracker.logEvent(null, null, "rating_btn_cancel", false); } catch (Throwable ignored) {}
    }
}
