package app.telranex.listeners;

import android.animation.ValueAnimator;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import bindings.EditActivityBinding;
import com.ixdator.android.telranex.EditActivity;
import com.ixdator.android.telranex.EditImageView;
import kotlin.jvm.internal.Intrinsics;
import panels.ControlsBinding;

/**
 * Per-frame updates of EditActivity's animations, chosen by mode. Mode 0 is the 0 to 3 intro:
 * the image fades in showing the original (0 to 1), holds it (1 to 2), then the original fades out
 * to uncover the soft-focus layers (2 to 3). Mode 1 fades the hint text, modes 2 and 3 the panel
 * (in and out); AnimationEndListener modes 1, 2, 3 and 0 fix each end state.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final EditActivity activity;

    public ProgressUpdateListener(EditActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        float value = (Float) animator.getAnimatedValue();
        EditActivityBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vb");
            throw null;
        }
        switch (this.mode) {
            case 0: {
                EditImageView imageView = (EditImageView) binding.imageView;
                imageView.setAlpha(Math.min(value, 1.0f));
                imageView.setOriginalAlpha(value <= 2.0f ? 255 : (int) (255 * (3.0f - value)));
                imageView.invalidate();
                return;
            }
            case 1:
                ((TextView) binding.hintText).setAlpha(value);
                return;
            default:
                ((LinearLayoutCompat) ((ControlsBinding) binding.controls).panel).setAlpha(value);
        }
    }
}
