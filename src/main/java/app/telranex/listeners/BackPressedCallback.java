package app.telranex.listeners;

import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.u_2;

import com.ixdator.android.telranex.CropActivity;
import com.ixdator.android.telranex.EditActivity;
import com.ixdator.android.telranex.ShareActivity;

import bindings.CropActivityBinding;
import editbinding.EditActivityBinding;
import sharebinding.ShareActivityBinding;
import m3.g;

/**
 * Back handler for three screens: mode 0 is crop, mode 1 is edit, and any other mode is share. The
 * host must be the matching activity.
 */
public final class BackPressedCallback implements l3.l_2 {

    public final f.i_2 host;

    public final int mode;

    public BackPressedCallback(f.i_2 host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object h(Object value) {
        b3.h_2 unit = b3.h_2.a;

        f.i_2 host = this.host;
        int paramInt = this.mode;
        u_2 callback = (u_2) value;

        switch (paramInt) {
            case 0: {
                int i = CropActivity.INITIAL_STATE;
                g.e(callback, "$this$addCallback");
                CropActivity cropActivity = ((CropActivity) host);
                cropActivity.getComponentName().getShortClassName();
                CropActivityBinding cropActivityBinding = cropActivity.binding;
                if (cropActivityBinding == null) {
                    g.g("vb");
                    throw null;
                }
                // Back is ignored while the progress bar is visible, so a screen cannot be left
                // while its work is running.
                if (cropActivityBinding.progressBar.getVisibility() != View.VISIBLE) {
                    cropActivity.setControlsEnabled(false);
                    cropActivity.finish();
                    cropActivity.overridePendingTransition(0x7f01001a, 0x7f01001d);
                }
                return unit;
            }
            case 1: {
                int j = EditActivity.INITIAL_STATE;
                g.e(callback, "$this$addCallback");
                EditActivity editActivity = ((EditActivity) host);
                editActivity.getComponentName().getShortClassName();
                EditActivityBinding editActivityBinding = editActivity.binding;
                if (editActivityBinding == null) {
                    g.g("vb");
                    throw null;
                }
                if (((ProgressBar) editActivityBinding.progressBar).getVisibility() != View.VISIBLE) {
                    editActivity.setControlsEnabled(false);
                    editActivity.finish();
                    editActivity.overridePendingTransition(0x7f01001a, 0x7f01001d);
                }
                return unit;
            }
            default: {
                int k = ShareActivity.DEFAULT_FLAG;
                g.e(callback, "$this$addCallback");
                ShareActivity shareActivity = ((ShareActivity) host);
                shareActivity.getComponentName().getShortClassName();
                ShareActivityBinding shareActivityBinding = shareActivity.binding;
                if (shareActivityBinding == null) {
                    g.g("vb");
                    throw null;
                }
                // Unlike crop and edit, share does not finish directly. It sets backRequested,
                // clears sharePending, then calls exitScreen; keep the flags ahead of that call.
                if (((ProgressBar) shareActivityBinding.progressBar).getVisibility() != View.VISIBLE) {
                    shareActivity.backRequested = true;
                    shareActivity.sharePending = false;
                    shareActivity.exitScreen();
                }
                return unit;
            }
        }
    }

}
