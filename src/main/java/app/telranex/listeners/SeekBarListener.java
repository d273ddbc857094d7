/*
 * Connects the edit screen's adjustment sliders to EditImageView, with the mode fixed at
 * construction choosing what a slider drives. Mode 0 drives blur alpha, 1 screen alpha, 2
 * temperature, 3 tint, and any other value saturation. On each progress change the raw value is
 * stored on the image, the color filters are rebuilt and the view is invalidated, in that order,
 * unless EditActivity.restoring is set. Drag start and stop call EditActivity.applyDim with the
 * controls panel and true or false, identically for every mode. Every path throws if the
 * activity's binding was never assigned.
 */
package app.telranex.listeners;

import android.widget.SeekBar;

import androidx.appcompat.widget.LinearLayoutCompat;

import bindings.EditActivityBinding;
import com.ixdator.android.telranex.EditActivity;
import com.ixdator.android.telranex.EditImageView;
import panels.ControlsBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * One instance is made per slider; the same class serves all five, so only mode differs between
 * them.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Chooses the setter in onProgressChanged. The tracking handlers branch on it too, but all
     * their branches are identical.
     */
    public final int mode;
    public final EditActivity activity;

    public SeekBarListener(EditActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                EditActivity editActivity = this.activity;
                // While restoring is true the change is dropped entirely and the image keeps its
                // current values. This lets the activity move sliders to stored positions without
                // each move touching the image.
                if (editActivity.restoring) {
                    return;
                }
                // binding is read through the activity at each step instead of being kept in a
                // local. Each read throws UninitializedPropertyAccessException naming vb if it was
                // never assigned.
                EditActivityBinding binding = editActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((EditImageView) binding.imageView).setBlurAlpha(progress);
                EditActivityBinding filterBinding = editActivity.binding;
                if (filterBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((EditImageView) filterBinding.imageView).applyColorFilters();
                EditActivityBinding redrawBinding = editActivity.binding;
                if (redrawBinding != null) {
                    ((EditImageView) redrawBinding.imageView).invalidate();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
            case 1: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                EditActivity editActivity = this.activity;
                if (editActivity.restoring) {
                    return;
                }
                EditActivityBinding binding = editActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((EditImageView) binding.imageView).setScreenAlpha(progress);
                EditActivityBinding filterBinding = editActivity.binding;
                if (filterBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((EditImageView) filterBinding.imageView).applyColorFilters();
                EditActivityBinding redrawBinding = editActivity.binding;
                if (redrawBinding != null) {
                    ((EditImageView) redrawBinding.imageView).invalidate();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
            case 2: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                EditActivity editActivity = this.activity;
                if (editActivity.restoring) {
                    return;
                }
                EditActivityBinding binding = editActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((EditImageView) binding.imageView).setTemperature(progress);
                EditActivityBinding filterBinding = editActivity.binding;
                if (filterBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((EditImageView) filterBinding.imageView).applyColorFilters();
                EditActivityBinding redrawBinding = editActivity.binding;
                if (redrawBinding != null) {
                    ((EditImageView) redrawBinding.imageView).invalidate();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
            case 3: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                EditActivity editActivity = this.activity;
                if (editActivity.restoring) {
                    return;
                }
                EditActivityBinding binding = editActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((EditImageView) binding.imageView).setTint(progress);
                EditActivityBinding filterBinding = editActivity.binding;
                if (filterBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((EditImageView) filterBinding.imageView).applyColorFilters();
                EditActivityBinding redrawBinding = editActivity.binding;
                if (redrawBinding != null) {
                    ((EditImageView) redrawBinding.imageView).invalidate();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
            // Every mode other than 0 to 3 lands here, so a listener built with any other value
            // drives saturation.
            default: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                EditActivity editActivity = this.activity;
                if (editActivity.restoring) {
                    return;
                }
                EditActivityBinding binding = editActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((EditImageView) binding.imageView).setSaturation(progress);
                EditActivityBinding filterBinding = editActivity.binding;
                if (filterBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((EditImageView) filterBinding.imageView).applyColorFilters();
                EditActivityBinding redrawBinding = editActivity.binding;
                if (redrawBinding != null) {
                    ((EditImageView) redrawBinding.imageView).invalidate();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                EditActivity editActivity = this.activity;
                EditActivityBinding binding = editActivity.binding;
                if (binding != null) {
                    // applyDim is a static helper, so the activity is passed in explicitly along
                    // with the panel and the active slider.
                    EditActivity.applyDim(editActivity, (LinearLayoutCompat) ((ControlsBinding) binding.controls).panel, seekBar, true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
            case 1: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                EditActivity editActivity = this.activity;
                EditActivityBinding binding = editActivity.binding;
                if (binding != null) {
                    EditActivity.applyDim(editActivity, (LinearLayoutCompat) ((ControlsBinding) binding.controls).panel, seekBar, true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
            case 2: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                EditActivity editActivity = this.activity;
                EditActivityBinding binding = editActivity.binding;
                if (binding != null) {
                    EditActivity.applyDim(editActivity, (LinearLayoutCompat) ((ControlsBinding) binding.controls).panel, seekBar, true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
            case 3: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                EditActivity editActivity = this.activity;
                EditActivityBinding binding = editActivity.binding;
                if (binding != null) {
                    EditActivity.applyDim(editActivity, (LinearLayoutCompat) ((ControlsBinding) binding.controls).panel, seekBar, true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                EditActivity editActivity = this.activity;
                EditActivityBinding binding = editActivity.binding;
                if (binding != null) {
                    EditActivity.applyDim(editActivity, (LinearLayoutCompat) ((ControlsBinding) binding.controls).panel, seekBar, true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                EditActivity editActivity = this.activity;
                EditActivityBinding binding = editActivity.binding;
                if (binding != null) {
                    // The panel is fetched from the binding again, so it is the same view that the
                    // start handler passed to applyDim.
                    EditActivity.applyDim(editActivity, (LinearLayoutCompat) ((ControlsBinding) binding.controls).panel, seekBar, false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
            case 1: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                EditActivity editActivity = this.activity;
                EditActivityBinding binding = editActivity.binding;
                if (binding != null) {
                    EditActivity.applyDim(editActivity, (LinearLayoutCompat) ((ControlsBinding) binding.controls).panel, seekBar, false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
            case 2: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                EditActivity editActivity = this.activity;
                EditActivityBinding binding = editActivity.binding;
                if (binding != null) {
                    EditActivity.applyDim(editActivity, (LinearLayoutCompat) ((ControlsBinding) binding.controls).panel, seekBar, false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
            case 3: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                EditActivity editActivity = this.activity;
                EditActivityBinding binding = editActivity.binding;
                if (binding != null) {
                    EditActivity.applyDim(editActivity, (LinearLayoutCompat) ((ControlsBinding) binding.controls).panel, seekBar, false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                EditActivity editActivity = this.activity;
                EditActivityBinding binding = editActivity.binding;
                if (binding != null) {
                    EditActivity.applyDim(editActivity, (LinearLayoutCompat) ((ControlsBinding) binding.controls).panel, seekBar, false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
        }
    }
}
