/*
 * Click handler for the edit screen, with mode choosing the action. Mode 0 closes the screen,
 * modes 1 to 5 each reset one slider of the controls panel to its default, and any other value
 * starts BitmapIoTask with mode 0 on a new thread. Setting progress from code still reaches any
 * OnSeekBarChangeListener attached to that SeekBar, with fromUser false.
 */
package app.telranex.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.ixdator.android.telranex.EditActivity;
import com.ixdator.android.telranex.EditImageView;

import panels.ControlsBinding;
import bindings.EditActivityBinding;
import kotlin.jvm.internal.Intrinsics;

public final class EditClickListener implements View.OnClickListener {

    /**
     * Action selector: 0, 1 to 5, or any other value for the default branch.
     */
    public final int mode;
    public final EditActivity activity;

    @Override
    public final void onClick(View view) {
        EditActivity editActivity_ = activity;
        switch (mode) {
            case 0: {
                editActivity_.setControlsEnabled(false);
                editActivity_.finish();
                // Same close sequence as BackPressedCallback uses for the edit screen.
                editActivity_.overridePendingTransition(0x7f01001a, 0x7f01001d);
                break;
            }

            case 1: {
                EditActivityBinding editActivityBinding2 = editActivity_.binding;
                if (editActivityBinding2 != null) {
                    SeekBar seekBar = (SeekBar) ((ControlsBinding) editActivityBinding2.controls).firstLevelBar;
                    // 127 is the reset value for both level bars, in modes 1 and 2.
                    seekBar.setProgress(127);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                break;
            }

            case 2: {
                EditActivityBinding editActivityBinding1 = editActivity_.binding;
                if (editActivityBinding1 != null) {
                    SeekBar seekBar = (SeekBar) ((ControlsBinding) editActivityBinding1.controls).secondLevelBar;
                    seekBar.setProgress(127);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                break;
            }

            case 3: {
                EditActivityBinding editActivityBinding5 = editActivity_.binding;
                if (editActivityBinding5 != null) {
                    SeekBar seekBar = (SeekBar) ((ControlsBinding) editActivityBinding5.controls).firstOffsetBar;
                    // Modes 3 and 4 reset the two offset bars to 0xff, that is 255.
                    seekBar.setProgress(0xff);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                break;
            }

            case 4: {
                EditActivityBinding editActivityBinding = editActivity_.binding;
                if (editActivityBinding != null) {
                    SeekBar seekBar = (SeekBar) ((ControlsBinding) editActivityBinding.controls).secondOffsetBar;
                    seekBar.setProgress(0xff);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                break;
            }

            case 5: {
                EditActivityBinding editActivityBinding3 = editActivity_.binding;
                if (editActivityBinding3 != null) {
                    SeekBar seekBar = (SeekBar) ((ControlsBinding) editActivityBinding3.controls).scaleBar;
                    // Mode 5 puts the scale bar back to 100.
                    seekBar.setProgress(100);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                break;
            }

            default: {
                // Controls go off and the panel fades before the worker starts; the progress bar
                // shown next is what makes BackPressedCallback ignore back presses while the task
                // runs.
                editActivity_.setControlsEnabled(false);
                editActivity_.fadePanel(true);

                EditActivityBinding editActivityBinding4 = editActivity_.binding;
                if (editActivityBinding4 != null) {
                    ProgressBar progressBar = (ProgressBar) editActivityBinding4.progressBar;
                    progressBar.setVisibility(View.VISIBLE);

                    editActivityBinding4 = editActivity_.binding;
                    if (editActivityBinding4 != null) {
                        ((EditImageView) editActivityBinding4.imageView).setAlpha(0.5f);
                        // Handler bound to the main looper and passed to BitmapIoTask with the
                        // activity, so anything it posts runs on the main thread.
                        Handler handler = new Handler(editActivity_.getMainLooper());
                        Thread thread = new Thread(new BitmapIoTask(editActivity_, handler, 0));
                        thread.start();
                        // break leaves the switch only when both binding reads succeed; if either
                        // is null, control reaches the throw below.
                        break;
                    }
                }

                Intrinsics.throwUninitializedPropertyAccessException("vb");
                throw null;
            }
        }
    }

    /**
     * Argument order is activity then mode, the reverse of AnimatorEndListener's constructor.
     */
    public EditClickListener(EditActivity editActivity_, int mode) {
        super();
        this.mode = mode;
        activity = editActivity_;
    }
}
