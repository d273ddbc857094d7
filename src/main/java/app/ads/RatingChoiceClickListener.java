/*
 * One class serves two dialog buttons: the choice fixed at construction picks the branch, and the
 * which argument passed by the dialog is ignored.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import analytics.AnalyticsHolder;

/**
 * Handles the "later" (choice 0) and "no" (any other choice) buttons of the rating dialog.
 */
public final class RatingChoiceClickListener implements DialogInterface.OnClickListener {
        public final int choice;
        public final SharedPreferences.Editor editor;

        public RatingChoiceClickListener(SharedPreferences.Editor editor, int choice) {
            this.choice = choice;
            this.editor = editor;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (choice) {
                // "Later" only resets the rating event counter to zero and leaves the denied flag
                // untouched.
                case 0:
                    editor.putInt("KEY_OF_RATING_EVENT_COUNT", 0);
                    editor.apply();
                    try { AnalyticsHolder.getInstance().tracker.logEvent(null, null, "rating_btn_later", false); } catch (Throwable ignored) {}
                    break;
                // Any nonzero choice, such as 1 or -1, sets the denied flag and leaves the counter
                // as it is.
                default:
                    editor.putBoolean("KEY_OF_RATING_IS_DENIED", true);
                    editor.apply();
                    try { AnalyticsHolder.getInstance().tracker.logEvent(null, null, "rating_btn_no", false); } catch (Throwable ignored) {}
                    break;
            }
        }
    }
