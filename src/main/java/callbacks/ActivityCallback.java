package callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.ixdator.android.telranex.CropActivity;
import com.ixdator.android.telranex.MainActivity;

import consent.OnConsentInfoUpdateFailureListener;

import kotlin.jvm.functions.Function0;

/**
 * Two roles for MainActivity: (activity, callback) is the consent update's failure listener and
 * runs the callback; (9, activity) receives the picked image of GetContent and opens CropActivity
 * with it.
 */
public final class ActivityCallback implements OnConsentInfoUpdateFailureListener, ActivityResultCallback<Uri> {
    public final int mode;
    public final MainActivity activity;
    public final Function0 callback;

    public ActivityCallback(MainActivity activity, Function0 callback) {
        this.mode = 0;
        this.activity = activity;
        this.callback = callback;
    }

    public ActivityCallback(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
        this.callback = null;
    }

    @Override
    public void onConsentInfoUpdateFailure(Z1.c_2 formError) {
        callback.invoke();
    }

    @Override
    public void onActivityResult(Uri uri) {
        // The coming resume only re-enables the button, also when the pick was cancelled.
        activity.isFirstResume = true;
        if (null != uri) {
            final Intent intent = new Intent(activity, CropActivity.class);
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }
}
