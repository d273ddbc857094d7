/*
 * Click handler shared by two screens, with mode choosing the action: 0 closes the crop screen, 1
 * starts cropping on a worker thread, and any other value opens the image picker from the main
 * screen. host is cast to CropActivity or MainActivity to match the mode, so a listener built with
 * the wrong pairing throws ClassCastException on click. Mode 1 passes a Handler on the main looper
 * to the worker, so anything the worker posts runs on the main thread.
 */
package app.telranex.listeners;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import android.os.ext.SdkExtensions;

import kotlin.jvm.internal.Intrinsics;
import com.ixdator.android.telranex.CropActivity;
import com.ixdator.android.telranex.MainActivity;

import java.util.HashMap;

import bindings.CropActivityBinding;
import display.DisplaySize;

public final class ActionClickListener implements View.OnClickListener {

    public final int mode;
    public final AppCompatActivity host;

    public ActionClickListener(AppCompatActivity host, int mode) {
        this.mode = mode;

        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        AppCompatActivity host = this.host;
        switch (mode) {
            case 0: {
                CropActivity cropactivity = (CropActivity) host;
                cropactivity.setControlsEnabled(false);
                cropactivity.finish();
                // The two resource IDs are the enter and exit animations for this close.
                cropactivity.overridePendingTransition(0x7f01001a, 0x7f01001d);
                return;
            }
            case 1: {
                CropActivity cropactivity1 = (CropActivity) host;
                cropactivity1.setControlsEnabled(false);

                Point point = DisplaySize.getScreenSize(cropactivity1);
                // Pixel budgets scale with the screen: at 1080x1920, targetArea is 1080*1920*1.05
                // = 2,177,280, maxPixels is 4,354,560 and targetSize is 8,709,120.
                int targetArea = (int) ((double) point.x * (double) point.y * 1.05D);
                int maxPixels = targetArea * 2;
                int targetSize = targetArea * 4;
                String path = cropactivity1.croppedPath;
                CropActivityBinding binding = cropactivity1.binding;
                // throwUninitializedPropertyAccessException raises Kotlin's exception; the throw
                // null after it only satisfies Java flow analysis.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                RectF rectf = binding.cropView.getRelativeRectToCrop();
                // Without a cropped path or a crop rect there is nothing to crop, so showError is
                // called and no thread starts.
                if (path == null || rectf == null) {
                    cropactivity1.showError();
                } else {
                    CropActivityBinding binding1 = cropactivity1.binding;
                    if (binding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    // The progress bar is shown and the crop view dimmed to half alpha while the
                    // worker runs; AnimatorEndListener mode 1 is the branch that sets that alpha
                    // back to full.
                    binding1.progressBar.setVisibility(0);
                    CropActivityBinding binding2 = cropactivity1.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    binding2.cropView.setAlpha(0.5F);
                    (new Thread(new CropRunnable(path, rectf, new Handler(Looper.getMainLooper()), maxPixels, targetSize, cropactivity1, targetArea))).start();
                }
                return;
            }
            default: {
                // The clicked view is disabled before the picker launches, so further taps on it
                // do nothing until it is re-enabled; a null view is skipped.
                if (view != null) {
                    view.setEnabled(false);
                }
                MainActivity mainactivity = (MainActivity) host;
                mainactivity.launcher.launch("image/*");

                int sdk = Build.VERSION.SDK_INT;
                // flag is true only below API 33 when either the API is below 30 or the R extension version is
                // below 2. The transition then runs only if neither PICK_IMAGES action resolves.
                boolean flag = sdk < 33 && (sdk < 30 || SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) < 2);
                // no system photo picker available
                if (flag && mainactivity.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112) == null && mainactivity.getPackageManager().resolveActivity(new Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112) == null)
                    mainactivity.overridePendingTransition(0x7f01001b, 0x7f01001c);
                return;
            }
        }
    }
}
