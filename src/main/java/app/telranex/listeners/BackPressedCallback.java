/*
 * Back-press handler for three screens, called with the OnBackPressedCallback as its single
 * argument and returning Unit on every path. mode chooses the screen and host is cast to match: 0
 * is the crop screen, 1 the edit screen, and any other value the share screen. On each screen a
 * visible progress bar means work is running, and the press then does nothing; otherwise the crop
 * and edit screens close with the same transition their close buttons use.
 */
package app.telranex.listeners;

import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.ixdator.android.telranex.CropActivity;
import com.ixdator.android.telranex.EditActivity;
import com.ixdator.android.telranex.ShareActivity;

import bindings.CropActivityBinding;
import bindings.EditActivityBinding;
import databinding.ShareActivityBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BackPressedCallback implements Function1 {

    public final AppCompatActivity host;

    public final int mode;

    public BackPressedCallback(AppCompatActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;

        AppCompatActivity host = this.host;
        int paramInt = this.mode;
        OnBackPressedCallback callback = (OnBackPressedCallback) value;

        switch (paramInt) {
            case 0: {
                // callback is only null-checked, never used further.
                Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
                CropActivity cropActivity = ((CropActivity) host);
                // The short class name is fetched and the result discarded.
                cropActivity.getComponentName().getShortClassName();
                CropActivityBinding cropActivityBinding = cropActivity.binding;
                if (cropActivityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                // Only a hidden or gone bar lets the screen close; ActionClickListener mode 1
                // makes it VISIBLE while cropping runs.
                if (cropActivityBinding.progressBar.getVisibility() != View.VISIBLE) {
                    cropActivity.setControlsEnabled(false);
                    cropActivity.finish();
                    // Same close sequence as ActionClickListener mode 0: disable controls, finish,
                    // then set the transition.
                    cropActivity.overridePendingTransition(0x7f01001a, 0x7f01001d);
                }
                return unit;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
                EditActivity editActivity = ((EditActivity) host);
                editActivity.getComponentName().getShortClassName();
                EditActivityBinding editActivityBinding = editActivity.binding;
                if (editActivityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                // The edit binding's progressBar is cast before its visibility is read;
                // EditClickListener's default branch is what makes it VISIBLE while BitmapIoTask
                // runs.
                if (((ProgressBar) editActivityBinding.progressBar).getVisibility() != View.VISIBLE) {
                    editActivity.setControlsEnabled(false);
                    editActivity.finish();
                    editActivity.overridePendingTransition(0x7f01001a, 0x7f01001d);
                }
                return unit;
            }
            default: {
                Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
                ShareActivity shareActivity = ((ShareActivity) host);
                shareActivity.getComponentName().getShortClassName();
                ShareActivityBinding shareActivityBinding = shareActivity.binding;
                if (shareActivityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                // Unlike crop and edit, share does not finish directly. It sets finishAfterAd,
                // clears openMainAfterAd, then calls showInterstitialAd; keep the flags ahead of that call.
                if (((ProgressBar) shareActivityBinding.progressBar).getVisibility() != View.VISIBLE) {
                    shareActivity.finishAfterAd = true;
                    shareActivity.openMainAfterAd = false;
                    shareActivity.showInterstitialAd();
                }
                return unit;
            }
        }
    }

}
