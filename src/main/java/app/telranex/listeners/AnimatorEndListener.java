/*
 * Animation-end handler for the crop screen, with mode choosing which views to settle. Mode 0
 * brings the header to full alpha, enables the action button and hides the overlay; mode 1 undoes
 * the dimmed crop view and re-enables controls; any other value switches to the content view and
 * hides the crop UI. Each branch rereads activity.binding before every use and throws Kotlin's
 * uninitialized-property exception if it is null.
 */
package app.telranex.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ixdator.android.telranex.CropActivity;

import bindings.CropActivityBinding;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final CropActivity activity;

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0: {
                // The animator is only null-checked, never read.
                Intrinsics.checkNotNullParameter(animator, "animation");

                CropActivityBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                binding.headerView.setAlpha(MAX_UI_ALPHA);
                CropActivityBinding binding1 = activity.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                binding1.actionButton.setEnabled(true);
                CropActivityBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                binding2.overlayView.setVisibility(View.GONE);

                break;
            }

            case 1: {
                Intrinsics.checkNotNullParameter(animator, "animation");
                CropActivityBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                // Full alpha undoes the 0.5 alpha that ActionClickListener mode 1 sets while
                // cropping; setControlsEnabled(true) then gives input back to the user.
                binding.cropView.setAlpha(MAX_UI_ALPHA);
                activity.setControlsEnabled(true);
                break;
            }

            default: {
                Intrinsics.checkNotNullParameter(animator, "animation");
                CropActivityBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                // Default branch: the content view is made opaque while the crop view and overlay
                // are hidden.
                binding.contentView.setAlpha(MAX_UI_ALPHA);
                CropActivityBinding binding1 = activity.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                binding1.cropView.setVisibility(View.GONE);
                CropActivityBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                binding2.overlayView.setVisibility(View.GONE);
                activity.setControlsEnabled(false);
                CropActivityBinding binding3 = activity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                // The action button is enabled after setControlsEnabled(false), so it ends enabled
                // whatever that call did to it.
                binding3.actionButton.setEnabled(true);
                CropActivityBinding binding4 = activity.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                // Hiding the progress bar also lets BackPressedCallback act on back presses again,
                // since it ignores them while the bar is visible.
                binding4.progressBar.setVisibility(View.GONE);
                break;
            }
        }
    }


    /**
     * Mode 0 and 1 have their own branches; any other value runs the default branch.
     */
    public AnimatorEndListener(int mode, CropActivity activity) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Fully opaque alpha, used by every branch to restore a view.
     */
    private static final float MAX_UI_ALPHA = 1.0f;
}
