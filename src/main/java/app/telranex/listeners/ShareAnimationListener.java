package app.telranex.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ixdator.android.telranex.ShareActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * End of the share screen's preview fade: mode 0 enables the buttons once the preview is shown.
 */
public final class ShareAnimationListener extends AnimatorListenerAdapter {
    public final ShareActivity activity;
    public final int mode;

    public ShareAnimationListener(ShareActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        activity.setButtonsEnabled(true);
    }
}
