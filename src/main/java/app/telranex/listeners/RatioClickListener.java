/*
 * Click handler for the crop screen's ratio buttons that keeps one selected and applies its ratio.
 * It walks the first count entries of activity.ratioButtons, selects the one whose ID matches the
 * clicked view and deselects the rest. For the match it stores the position in selectedRatioIndex,
 * maps it to the AspectRatio with that index and has the crop view redraw.
 */
package app.telranex.listeners;

import android.view.View;
import android.widget.Button;

import com.ixdator.android.telranex.CropActivity;

import bindings.CropActivityBinding;
import kotlin.jvm.internal.Intrinsics;

public final class RatioClickListener implements View.OnClickListener {

    public final CropActivity activity;

    @Override
    public final void onClick(View v) {
        // count must not exceed ratioButtons.length, or buttons[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < count; i++) {
            CropActivity cropactivity1 = activity;

            Button[] buttons = cropactivity1.ratioButtons;
            Intrinsics.checkNotNull(buttons);

            if (buttons[i].getId() == v.getId()) {
                Button[] buttons1 = activity.ratioButtons;
                Intrinsics.checkNotNull(buttons1);

                buttons1[i].setSelected(true);

                activity.selectedRatioIndex = i;


                CropActivity cropactivity = activity;
                CropActivityBinding cropactivitybinding = cropactivity.binding;
                if (cropactivitybinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                // A position with no matching index falls back to WH_FREE: the third button, i =
                // 2, gives WH_3_4, while i = 7 gives WH_FREE.
                AspectRatio aspectratio = AspectRatio.WH_FREE;
                AspectRatio aspectratio2 = aspectratio;
                for (AspectRatio aspectratio1 : AspectRatio.values()) {
                    if (aspectratio1.index == i) {
                        aspectratio2 = aspectratio1;
                        break;
                    }
                }
                cropactivitybinding.cropView.setWidthHeightRationMode(aspectratio2);
                CropActivityBinding cropactivitybinding1 = activity.binding;
                if (cropactivitybinding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                cropactivitybinding1.cropView.invalidate();
                // continue skips the deselect below, so the matching button stays selected.
                continue;
            }

            Button[] buttons2 = activity.ratioButtons;
            Intrinsics.checkNotNull(buttons2);

            buttons2[i].setSelected(false);
        }
    }


    public RatioClickListener(int count, CropActivity crop) {
        super();
        this.count = count;
        activity = crop;
    }

    public final int count;
}
