/*
 * Handles touches on the edit screen, with the mode fixed at construction. Mode 0 sets the image's
 * original alpha to 255 and fades the panel out while a finger is down, then sets it to 0 and
 * fades the panel back in on release. It returns false so the view still handles the event itself.
 * Any other mode only fades the panel out on press and back in on release, and it consumes every
 * event.
 */
package app.telranex.listeners;

import android.view.MotionEvent;
import android.view.View;

import bindings.EditActivityBinding;
import com.ixdator.android.telranex.EditActivity;
import com.ixdator.android.telranex.EditImageView;
import kotlin.jvm.internal.Intrinsics;

public final class EditTouchListener implements View.OnTouchListener {
    public final int mode;
    public final EditActivity activity;

    public EditTouchListener(EditActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.mode;
        EditActivity editActivity = this.activity;
        switch (i) {
            case 0: {
                // Action 0 is ACTION_DOWN: original alpha goes to 255, the image redraws, and the
                // panel fades out.
                if (motionEvent.getAction() == 0) {
                    EditActivityBinding binding = editActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    EditImageView editImageView = (EditImageView) binding.imageView;
                    editImageView.setOriginalAlpha(255);
                    editImageView.invalidate();
                    editActivity.fadePanel(false);
                    return false;
                }
                // Action 1 is ACTION_UP. Alpha returns to 0, the same value AnimationEndListener
                // mode 1 leaves, and the panel fades in again.
                if (motionEvent.getAction() == 1) {
                    EditActivityBinding binding = editActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    EditImageView editImageView = (EditImageView) binding.imageView;
                    editImageView.setOriginalAlpha(0);
                    editImageView.invalidate();
                    editActivity.fadePanelIn(false);
                }
                return false;
            }
            default: {
                if (motionEvent.getAction() == 0) {
                    editActivity.fadePanel(false);
                    // Returning true on ACTION_DOWN makes sure the rest of the gesture, including
                    // ACTION_UP, keeps reaching this listener.
                    return true;
                }
                // Moves and any other action are consumed without a change.
                if (motionEvent.getAction() != 1) {
                    return true;
                }
                editActivity.fadePanelIn(false);
                return true;
            }
        }
    }
}
