/*
 * Finishes edit-screen animations, with the mode fixed at construction choosing one of four end
 * states. Mode 0 leaves the controls panel transparent and invisible. Mode 1 restores the edited
 * image and turns the panel and controls back on. Mode 2 shows the hint, hides the image and
 * compare button, and disables the controls except the back button. Any other mode leaves the
 * panel fully opaque. Each branch reads EditActivity.binding again before each use and throws if
 * it was never assigned, so the listener must only fire after the activity has set its binding.
 */
package app.telranex.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import bindings.EditActivityBinding;
import com.ixdator.android.telranex.EditActivity;
import com.ixdator.android.telranex.EditImageView;
import panels.ControlsBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Extends AnimatorListenerAdapter, so only the end callback is overridden and start, cancel and
 * repeat do nothing here.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    /**
     * Values 0, 1 and 2 have their own branches; every other value falls through to the default
     * branch, which only restores panel alpha.
     */
    public final int mode;
    public final EditActivity activity;

    public AnimationEndListener(EditActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.mode;
        EditActivity editActivity = this.activity;
        switch (i) {
            case 0: {
                Intrinsics.checkNotNullParameter(animator, "animation");
                EditActivityBinding binding = editActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((LinearLayoutCompat) ((ControlsBinding) binding.controls).panel).setAlpha(0.0f);
                EditActivityBinding hideBinding = editActivity.binding;
                if (hideBinding != null) {
                    ((LinearLayoutCompat) ((ControlsBinding) hideBinding.controls).panel).setVisibility(4);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
            case 1: {
                Intrinsics.checkNotNullParameter(animator, "animation");
                EditActivityBinding binding = editActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((EditImageView) binding.imageView).setAlpha(1.0f);
                EditActivityBinding resetBinding = editActivity.binding;
                if (resetBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((EditImageView) resetBinding.imageView).setOriginalAlpha(0);
                EditActivityBinding redrawBinding = editActivity.binding;
                if (redrawBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((EditImageView) redrawBinding.imageView).invalidate();
                // Both calls get true here, whereas case 2 calls fadePanel and setControlsEnabled
                // with false.
                editActivity.fadePanelIn(true);
                editActivity.setControlsEnabled(true);
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(animator, "animation");
                EditActivityBinding binding = editActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((TextView) binding.hintText).setAlpha(1.0f);
                EditActivityBinding imageBinding = editActivity.binding;
                if (imageBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((EditImageView) imageBinding.imageView).setVisibility(8);
                EditActivityBinding hideButtonBinding = editActivity.binding;
                if (hideButtonBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((Button) hideButtonBinding.compareButton).setVisibility(8);
                // The panel fades out and the controls are disabled first, and then the back
                // button is explicitly enabled last. That makes it the one control this branch
                // turns on.
                editActivity.fadePanel(false);
                editActivity.setControlsEnabled(false);
                EditActivityBinding actionBinding = editActivity.binding;
                if (actionBinding != null) {
                    ((Button) actionBinding.backButton).setEnabled(true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(animator, "animation");
                EditActivityBinding binding = editActivity.binding;
                if (binding != null) {
                    ((LinearLayoutCompat) ((ControlsBinding) binding.controls).panel).setAlpha(1.0f);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
        }
    }
}
