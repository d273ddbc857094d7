/*
 * Runs one of several deferred steps of an image-crop, edit and share flow, picked by an integer
 * kind and applied to two untyped payload objects whose meaning changes per kind. Kind 2 loads and
 * rotates a picked image off the view thread, then posts kind 3 through a Handler to show the
 * result on the crop screen. Kinds 4, 5, 6 and 8 react to a finished step by opening the next
 * activity, showing a bitmap or hint with a fade, or finishing the screen. Kind 7 deletes the two
 * scratch files and posts a follow-up BackgroundTask. Most branches hide a progress bar and log an
 * analytics event whose failure is swallowed.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import android.preference.PreferenceManager;
import com.ixdator.android.telranex.CropActivity;
import com.ixdator.android.telranex.EditActivity;
import com.ixdator.android.telranex.EditImageView;
import com.ixdator.android.telranex.MyApplication;
import com.ixdator.android.telranex.ShareActivity;

import java.io.FileOutputStream;
import java.io.InputStream;

import app.ads.RateNowClickListener;
import app.ads.RatingCancelListener;
import app.ads.RatingChoiceClickListener;

import app.telranex.listeners.AnimationEndListener;
import app.telranex.listeners.AnimatorEndListener;
import app.telranex.listeners.FadeUpdateListener;
import app.telranex.listeners.MainActionCallback;
import app.telranex.listeners.ProgressUpdateListener;
import app.telranex.listeners.ShareAnimationListener;

import bindings.CropActivityBinding;
import panels.ControlsBinding;
import bindings.EditActivityBinding;
import databinding.ShareActivityBinding;

import display.DisplaySize;
import androidx.appcompat.app.AlertDialog;
import analytics.AnalyticsHolder;
import errors.ErrorLogger;
import imaging.BitmapUtils;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * A single Runnable type covers every step, so callers must pair each kind with the payload types
 * its branch casts to; a wrong pairing fails with ClassCastException only when run executes.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run; values 2 through 8 are handled, and any other value makes run
     * return without doing anything because the switch has no default.
     */
    public final int kind;
    /**
     * Payload whose type depends on kind: a CropActivity for 2 and 3, a BooleanRef for 4, a Uri
     * for 5, an activity for 6 and 8, and a Handler for 7.
     */
    public final Object first;
    /**
     * Second payload, also kind-dependent: the Handler that receives kind 3 in case 2, the shared
     * bitmap holder in case 3, the activity in 4 and 5, a Bitmap in 6 and 8, and the callback in
     * 7.
     */
    public final Object second;

    /**
     * The integer is the middle argument but is stored in kind; the first and third arguments
     * become first and second.
     */
    public ActionRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Reads no state besides the three final fields and the activities and preferences they reach,
     * so one instance can be posted and run more than once with the same effect.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                // Mutable holder handed to kind 3, so that step can read the bitmap this step
                // produced without a dedicated result type.
                Ref.ObjectRef cropResult = new Ref.ObjectRef();
                CropActivity cropActivity = (CropActivity) this.first;
                // A non-null path means an earlier run already copied or accepted the image, so
                // the copy from the content Uri is skipped.
                String imagePath = cropActivity.croppedPath;
                if (imagePath == null) {
                    Uri uri = cropActivity.sourceUri;
                    if (uri != null) {
                        // Copies the picked image into app storage; any failure leaves the path null.
                        try {
                            // Mode 0 on openFileOutput is private mode, which overwrites any
                            // earlier copy of the same scratch file instead of appending to it.
                            Context context = MyApplication.appContext;
                            Intrinsics.checkNotNull(context);
                            InputStream openInputStream = context.getContentResolver().openInputStream(uri);
                            if (openInputStream != null) {
                                try {
                                    FileOutputStream fileOutputStream = context.openFileOutput("picked.imagecopy", 0);
                                    try {
                                        Intrinsics.checkNotNull(fileOutputStream);
                                        byte[] bArr2 = new byte[8192];
                                        // Copies in 8192-byte chunks until read returns -1; a
                                        // zero-length stream produces an empty file whose path is
                                        // still used.
                                        for (int read = openInputStream.read(bArr2); read >= 0; read = openInputStream.read(bArr2)) {
                                            fileOutputStream.write(bArr2, 0, read);
                                        }
                                    } catch (Throwable th6) {
                                        // Closes the output stream while keeping the original
                                        // exception, then rethrows so the outer catch nulls the
                                        // path.
                                        ErrorLogger.closeFinally(fileOutputStream, th6);
                                        throw th6;
                                    }
                                    fileOutputStream.close();
                                } catch (Throwable th7) {
                                    ErrorLogger.closeFinally(openInputStream, th7);
                                    throw th7;
                                }
                                openInputStream.close();
                                // The path is set only after both streams close cleanly, so a
                                // partial copy never reaches the decoder.
                                imagePath = context.getFileStreamPath("picked.imagecopy").getAbsolutePath();
                            }
                        } catch (Throwable th8) {
                            imagePath = null;
                        }
                    }
                }
                if (imagePath != null) {
                    // Read from the file's orientation data before decoding, since the sampled
                    // bitmap itself carries no rotation.
                    int readRotation = BitmapUtils.readRotationDegrees(imagePath);
                    Point measure = DisplaySize.getScreenSize(cropActivity);
                    // The pixel budget is the screen area plus five percent; for a 1080 by 2400
                    // screen that is 2,592,000 times 1.05, giving 2,721,600 after the cast
                    // truncates.
                    Bitmap decodeSampled = BitmapUtils.decodeSampledBitmap(imagePath, (int) ((double) measure.x * measure.y * 1.05));
                    if (decodeSampled != null) {
                        Bitmap createBitmap = null;
                        // Rotating allocates a second bitmap, so it is done only when needed; if
                        // createBitmap throws, for example out of memory, the result stays null
                        // and the crop screen reports failure.
                        if (readRotation != 0) {
                            try {
                                Matrix matrix = new Matrix();
                                matrix.setRotate(readRotation);
                                // The last argument turns on filtering, which smooths pixels
                                // during the rotation.
                                createBitmap = Bitmap.createBitmap(decodeSampled, 0, 0, decodeSampled.getWidth(), decodeSampled.getHeight(),
                                        matrix, true);
                            } catch (Throwable th9) {
                            }
                        } else {
                            createBitmap = decodeSampled;
                        }
                        cropResult.element = createBitmap;
                        if (createBitmap != null) {
                            // Remembering the path only on success means a later run retries the
                            // whole load after a failure but skips the copy after a success.
                            cropActivity.croppedPath = imagePath;
                        }
                    }
                }
                // All view work is handed to kind 3 on the handler's thread; this step only loads
                // pixels, and cropResult.element stays null on any failure.
                ActionRunnable next = new ActionRunnable(cropActivity, 3, cropResult);
                ((Handler) this.second).post(next);
                return;
            case 3:
                // Runs on the Handler's thread after kind 2, which is why every view change
                // happens here.
                CropActivity cropActivity2 = (CropActivity) this.first;
                CropActivityBinding cropActivityBinding = cropActivity2.binding;
                if (cropActivityBinding == null) {
                    // The view binding is checked before each use; a null binding throws before
                    // any further view change.
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                // The spinner is hidden first on both outcomes, so the screen never keeps a
                // spinner next to the crop or failure view.
                cropActivityBinding.progressBar.setVisibility(8);
                Ref.ObjectRef cropResult2 = (Ref.ObjectRef) this.second;
                String stringBuilder;
                ValueAnimator ofFloat;
                if (cropResult2.element == null) {
                    CropActivityBinding cropActivityBinding2 = cropActivity2.binding;
                    if (cropActivityBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    // On failure the crop view is hidden and the failure view shown, then faded
                    // in; the listeners receive mode 0 to select the failure animation.
                    cropActivityBinding2.cropView.setVisibility(8);
                    CropActivityBinding cropActivityBinding3 = cropActivity2.binding;
                    if (cropActivityBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    cropActivityBinding3.failureView.setVisibility(0);
                    ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat.setInterpolator(new AccelerateInterpolator());
                    ofFloat.setDuration(500L);
                    ofFloat.addUpdateListener(new FadeUpdateListener(cropActivity2, 0));
                    ofFloat.addListener(new AnimatorEndListener(0, cropActivity2));
                    ofFloat.start();
                    // The event name ends with the activity's tag field, so success and failure
                    // are counted per tag.
                    stringBuilder = "crop_bitmap_fail_" + cropActivity2.tag;
                    Intrinsics.checkNotNullExpressionValue(stringBuilder, "msg");
                    try {
                        // Analytics errors are swallowed so a tracking failure cannot break the
                        // screen update that has already happened.
                        AnalyticsHolder.getInstance().tracker.logEvent(null, null, stringBuilder, false);
                    } catch (Throwable th10) {
                    }
                } else {
                    // On success the event is logged before the views change, unlike the failure
                    // path, which logs after starting its animation.
                    stringBuilder = "crop_bitmap_done_" + cropActivity2.tag;
                    Intrinsics.checkNotNullExpressionValue(stringBuilder, "msg");
                    try {
                        AnalyticsHolder.getInstance().tracker.logEvent(null, null, stringBuilder, false);
                    } catch (Throwable th11) {
                    }
                    CropActivityBinding cropActivityBinding4 = cropActivity2.binding;
                    if (cropActivityBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    cropActivityBinding4.cropView.setVisibility(0);
                    CropActivityBinding cropActivityBinding5 = cropActivity2.binding;
                    if (cropActivityBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    cropActivityBinding5.failureView.setVisibility(8);
                    CropActivityBinding cropActivityBinding6 = cropActivity2.binding;
                    if (cropActivityBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    Bitmap bitmap = (Bitmap) cropResult2.element;
                    // The bitmap is handed to the crop view before invalidate so the redraw uses
                    // the new image.
                    cropActivityBinding6.cropView.setBitmap(bitmap);
                    CropActivityBinding cropActivityBinding7 = cropActivity2.binding;
                    if (cropActivityBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    cropActivityBinding7.cropView.invalidate();
                    ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat.setInterpolator(new AccelerateInterpolator());
                    ofFloat.setDuration(500L);
                    // Mode 1 selects the success fade in the shared listener classes, matching
                    // mode 0 used in the failure branch.
                    ofFloat.addUpdateListener(new FadeUpdateListener(cropActivity2, 1));
                    ofFloat.addListener(new AnimatorEndListener(1, cropActivity2));
                    ofFloat.start();
                }
                return;
            case 4:
                // A BooleanRef is read rather than a plain boolean, so the value set by whatever
                // step finished before this one is seen here.
                boolean openEditor = ((Ref.BooleanRef) this.first).element;
                CropActivity cropActivity3 = (CropActivity) this.second;
                if (openEditor) {
                    // Opens the editor only when the flag is true; otherwise the activity shows
                    // its own error, and in both cases the progress bar is hidden below.
                    cropActivity3.startActivity(new Intent(cropActivity3, EditActivity.class));
                    cropActivity3.overridePendingTransition(2130771995, 2130771996);
                } else {
                    cropActivity3.showError();
                }
                CropActivityBinding cropActivityBinding8 = cropActivity3.binding;
                if (cropActivityBinding8 != null) {
                    // An uninitialized binding throws after the activity has already been started
                    // or the error shown.
                    cropActivityBinding8.progressBar.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            case 5:
                EditActivity editActivity = (EditActivity) this.second;
                Uri uri2 = (Uri) this.first;
                // A non-null Uri is passed as the intent data so the share screen opens that
                // image.
                if (uri2 != null) {
                    Intent intent = new Intent(editActivity, ShareActivity.class);
                    intent.setData(uri2);
                    editActivity.startActivity(intent);
                    editActivity.overridePendingTransition(2130771995, 2130771996);
                } else {
                    EditActivityBinding editActivityBinding = editActivity.binding;
                    if (editActivityBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    ((TextView) editActivityBinding.hintText).setVisibility(0);
                    EditActivityBinding editActivityBinding1 = editActivity.binding;
                    if (editActivityBinding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    ((TextView) editActivityBinding1.hintText).setAlpha(0.0f);
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.setDuration(500L);
                    animator.addUpdateListener(new ProgressUpdateListener(editActivity, 1));
                    // Mode 2 tells the end listener which edit-screen animation finished.
                    animator.addListener(new AnimationEndListener(editActivity, 2));
                    animator.start();
                }
                EditActivityBinding editActivityBinding2 = editActivity.binding;
                if (editActivityBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((ProgressBar) editActivityBinding2.progressBar).setVisibility(8);
                return;
            case 6:
                EditActivity editActivity2 = (EditActivity) this.first;
                EditActivityBinding editActivityBinding3 = editActivity2.binding;
                if (editActivityBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((ProgressBar) editActivityBinding3.progressBar).setVisibility(8);
                Bitmap bitmap2 = (Bitmap) this.second;
                // A null bitmap means there is nothing to edit, so the activity finishes instead
                // of showing an empty editor.
                if (bitmap2 != null) {
                    EditActivityBinding editActivityBinding4 = editActivity2.binding;
                    if (editActivityBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    ((EditImageView) editActivityBinding4.imageView).setOriginalAlpha(255);
                    EditActivityBinding editActivityBinding5 = editActivity2.binding;
                    if (editActivityBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    ((EditImageView) editActivityBinding5.imageView).setBitmap(bitmap2);
                    EditActivityBinding editActivityBinding6 = editActivity2.binding;
                    if (editActivityBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    // The view is synced from the current positions of five seek bars, so it
                    // starts out matching the controls rather than its own defaults.
                    int blurProgress = ((SeekBar) ((ControlsBinding) editActivityBinding6.controls).firstLevelBar).getProgress();
                    ((EditImageView) editActivityBinding6.imageView).setBlurAlpha(blurProgress);
                    EditActivityBinding editActivityBinding7 = editActivity2.binding;
                    if (editActivityBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    int screenProgress = ((SeekBar) ((ControlsBinding) editActivityBinding7.controls).secondLevelBar).getProgress();
                    ((EditImageView) editActivityBinding7.imageView).setScreenAlpha(screenProgress);
                    EditActivityBinding editActivityBinding8 = editActivity2.binding;
                    if (editActivityBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    int temperatureProgress = ((SeekBar) ((ControlsBinding) editActivityBinding8.controls).firstOffsetBar).getProgress();
                    ((EditImageView) editActivityBinding8.imageView).setTemperature(temperatureProgress);
                    EditActivityBinding editActivityBinding9 = editActivity2.binding;
                    if (editActivityBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    int tintProgress = ((SeekBar) ((ControlsBinding) editActivityBinding9.controls).secondOffsetBar).getProgress();
                    ((EditImageView) editActivityBinding9.imageView).setTint(tintProgress);
                    EditActivityBinding editActivityBinding10 = editActivity2.binding;
                    if (editActivityBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    int saturationProgress = ((SeekBar) ((ControlsBinding) editActivityBinding10.controls).scaleBar).getProgress();
                    ((EditImageView) editActivityBinding10.imageView).setSaturation(saturationProgress);
                    EditActivityBinding editActivityBinding11 = editActivity2.binding;
                    if (editActivityBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    ((EditImageView) editActivityBinding11.imageView).applyColorFilters();
                    EditActivityBinding editActivityBinding12 = editActivity2.binding;
                    if (editActivityBinding12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    ((EditImageView) editActivityBinding12.imageView).invalidate();
                    // Runs from 0 to 3 over 1500 ms, so each unit of the value takes about 500 ms;
                    // with no interpolator set, ValueAnimator's default accelerate-decelerate
                    // curve applies.
                    ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 3.0f);
                    ofFloat2.setDuration(1500L);
                    ofFloat2.addUpdateListener(new ProgressUpdateListener(editActivity2, 0));
                    ofFloat2.addListener(new AnimationEndListener(editActivity2, 1));
                    ofFloat2.start();
                } else {
                    editActivity2.finish();
                }
                return;
            case 7:
                // Each scratch file is deleted in its own try, so a failure on the first still
                // lets the second be removed.
                try {
                    Context context2 = MyApplication.appContext;
                    Intrinsics.checkNotNull(context2);
                    context2.deleteFile("picked.imagecopy");
                } catch (Throwable unused2) {
                }
                try {
                    Context context3 = MyApplication.appContext;
                    Intrinsics.checkNotNull(context3);
                    context3.deleteFile("cropped.bitmapbytes");
                } catch (Throwable unused3) {
                }
                // Here the Handler is in first and the callback in second, the reverse of the
                // order kind 2 uses for its Handler.
                BackgroundTask backgroundTask = new BackgroundTask(3, (MainActionCallback) this.second);
                ((Handler) this.first).post(backgroundTask);
                return;
            case 8:
                ShareActivity shareActivity = (ShareActivity) this.first;
                ShareActivityBinding shareActivityBinding = shareActivity.binding;
                if (shareActivityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                ((ProgressBar) shareActivityBinding.progressBar).setVisibility(8);
                Bitmap bitmap3 = (Bitmap) this.second;
                String str32;
                if (bitmap3 != null) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(shareActivity);
                    int i6 = preferences.getInt("KEY_OF_RATING_EVENT_COUNT", 0);
                    boolean ratingDone = preferences.getBoolean("KEY_OF_RATING_IS_DONE", false);
                    boolean ratingDenied = preferences.getBoolean("KEY_OF_RATING_IS_DENIED", false);
                    AlertDialog build = null;
                    // The dialog appears only when the event count is at least 4 and the user has
                    // neither rated nor declined; for example count 4 with both flags false shows
                    // it, while count 3 or a set done flag does not. This branch never changes the
                    // count.
                    if (i6 >= 4 && !ratingDone && !ratingDenied) {
                        // One editor is shared by all buttons and the cancel listener, so
                        // whichever choice is made writes through the same editor.
                        SharedPreferences.Editor edit2 = preferences.edit();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(shareActivity);
                        alertDialogBuilder.setTitle(2131689614);
                        Context context4 = alertDialogBuilder.getContext();
                        alertDialogBuilder.setMessage(context4.getText(2131689611));
                        RateNowClickListener rateNowClickListener = new RateNowClickListener(edit2, shareActivity);
                        alertDialogBuilder.setPositiveButton(context4.getText(2131689613), rateNowClickListener);
                        RatingChoiceClickListener negativeListener = new RatingChoiceClickListener(edit2, 0);
                        alertDialogBuilder.setNegativeButton(context4.getText(2131689610), negativeListener);
                        RatingChoiceClickListener neutralListener = new RatingChoiceClickListener(edit2, 1);
                        alertDialogBuilder.setNeutralButton(context4.getText(2131689612), neutralListener);
                        alertDialogBuilder.setOnCancelListener(new RatingCancelListener(edit2));
                        // Not cancelable, so back and outside taps cannot dismiss it; the cancel
                        // listener set above is still registered.
                        alertDialogBuilder.setCancelable(false);
                        AlertDialog created = alertDialogBuilder.create();
                        // Skipped for a destroyed activity, because showing a dialog on it fails.
                        if (!shareActivity.isDestroyed()) {
                            try {
                                created.show();
                                try {
                                    AnalyticsHolder.getInstance().tracker.logEvent(null, null, "rating_dialog_shown", false);
                                } catch (Throwable th18) {
                                }
                                // Kept only when show succeeded, so ratingDialog is null whenever
                                // no dialog is on screen from this step.
                                build = created;
                            } catch (Throwable th20) {
                                // A failure to show is logged and the image is still displayed
                                // below.
                                ErrorLogger.logException("rating_dialog_error", th20);
                            }
                        }
                    }
                    shareActivity.ratingDialog = build;
                    ShareActivityBinding shareActivityBinding4 = shareActivity.binding;
                    if (shareActivityBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                    ((ImageView) shareActivityBinding4.imageView).setImageBitmap(bitmap3);
                    ValueAnimator ofFloat3 = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat3.setInterpolator(new AccelerateInterpolator());
                    ofFloat3.setDuration(500L);
                    ofFloat3.addUpdateListener(new FadeUpdateListener(shareActivity, 3));
                    // Mode 0 tells the share listener which animation ended.
                    ofFloat3.addListener(new ShareAnimationListener(shareActivity, 0));
                    ofFloat3.start();
                    // The event suffix is the activity's restoreState value, so success and
                    // failure can be split by it.
                    str32 = "share_bitmap_done_" + shareActivity.restoreState;
                } else {
                    str32 = "share_bitmap_fail_" + shareActivity.restoreState;
                }
                Intrinsics.checkNotNullExpressionValue(str32, "msg");
                try {
                    // Logged for both outcomes, and any tracker error is ignored so it cannot
                    // break the share screen.
                    AnalyticsHolder.getInstance().tracker.logEvent(null, null, str32, false);
                } catch (Throwable th13) {
                }
                return;
        }
    }
}
