/*
 * Runs image I/O for the edit screen and posts each result back through the supplied Handler as an
 * ActionRunnable. Mode 0 flattens EditImageView's layers into one bitmap and writes it as JPEG
 * into a Pictures album through MediaStore. It then updates rating preferences and analytics by
 * outcome and posts the resulting Uri, or null on failure, with action 5. Any other mode reads a
 * raw pixel file from app-private storage and rebuilds a Bitmap from it. That bitmap is posted, or
 * null if the file is missing or malformed, with action 6. No view is changed here; that work
 * happens in the posted runnable on the Handler's thread.
 */
package app.telranex.listeners;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import analytics.AnalyticsHolder;
import bindings.EditActivityBinding;
import android.preference.PreferenceManager;
import com.ixdator.android.telranex.EditActivity;
import com.ixdator.android.telranex.EditImageView;
import com.ixdator.android.telranex.MyApplication;
import com.ixdator.android.telranex.R;
import app.dispatch.ActionRunnable;
import kotlin.jvm.internal.Intrinsics;
import errors.ErrorLogger;
import app.ads.CountingOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

public final class BitmapIoTask implements Runnable {
    public final int mode;
    public final EditActivity activity;
    /**
     * Receives exactly one ActionRunnable when either branch runs to its end.
     */
    public final Handler handler;

    public BitmapIoTask(EditActivity activity, Handler handler, int i) {
        this.mode = i;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Declared outside the try so the catch can close a stream left open by a failed compress
        // or flush.
        CountingOutputStream countingOutputStream = null;
        int i = this.mode;
        Handler handler = this.handler;
        EditActivity editActivity = this.activity;
        Bitmap bitmap = null;

        switch (i) {
            case 0: {
                long startTime = System.currentTimeMillis();
                EditActivityBinding editActivityBinding = editActivity.binding;
                // Stays null unless the insert and the write both succeed; null is what the posted
                // runnable receives on any failure.
                Uri uri = null;
                if (editActivityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                EditImageView editImageView = (EditImageView) editActivityBinding.imageView;
                Bitmap sourceBitmap = editImageView.sourceBitmap;
                Bitmap composite;
                // Without both bitmaps there is nothing to save. composite stays null, uri stays
                // null, and the failure path below runs.
                if (sourceBitmap == null || editImageView.blurredBitmap == null) {
                    composite = null;
                } else {
                    // Flatten the layered preview onto a white background
                    int width = sourceBitmap.getWidth();
                    Bitmap heightSource = editImageView.sourceBitmap;
                    Intrinsics.checkNotNull(heightSource);
                    // The output takes the source's width and height. All three draws start at
                    // 0,0, so any part of a layer beyond those bounds is clipped.
                    composite = Bitmap.createBitmap(width, heightSource.getHeight(), Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(composite, "createBitmap(...)");
                    Canvas canvas = new Canvas(composite);
                    canvas.drawColor(-1);
                    Bitmap base = editImageView.sourceBitmap;
                    Intrinsics.checkNotNull(base);
                    // Order matters. The source is drawn with saturationPaint, then the blurred
                    // bitmap twice, first with blurPaint and then with screenPaint, each blending
                    // over what is already on the canvas.
                    canvas.drawBitmap(base, 0.0f, 0.0f, editImageView.saturationPaint);
                    Bitmap blurLayer = editImageView.blurredBitmap;
                    Intrinsics.checkNotNull(blurLayer);
                    canvas.drawBitmap(blurLayer, 0.0f, 0.0f, editImageView.blurPaint);
                    Bitmap screenLayer = editImageView.blurredBitmap;
                    Intrinsics.checkNotNull(screenLayer);
                    canvas.drawBitmap(screenLayer, 0.0f, 0.0f, editImageView.screenPaint);
                }
                if (composite != null) {
                    String albumName = editActivity.getString(R.string.album_name);
                    Intrinsics.checkNotNullExpressionValue(albumName, "getString(...)");
                    try {
                        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                        // The file is named from the current millisecond time plus .jpg. The album
                        // string becomes a subfolder of Pictures through relative_path.
                        String fileName = System.currentTimeMillis() + ".jpg";
                        String relativePath = Environment.DIRECTORY_PICTURES + File.separator + albumName;
                        ContentValues contentValues = new ContentValues();
                        // These keys are the MediaStore column names for display name, MIME type
                        // and relative path.
                        contentValues.put("_display_name", fileName);
                        contentValues.put("mime_type", "image/jpeg");
                        contentValues.put("relative_path", relativePath);
                        Context context = MyApplication.appContext;
                        Intrinsics.checkNotNull(context);
                        // insert may return null; checkNotNull then throws into the catch, which
                        // resets uri to null.
                        uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        Context streamContext = MyApplication.appContext;
                        Intrinsics.checkNotNull(streamContext);
                        ContentResolver contentResolver = streamContext.getContentResolver();
                        Intrinsics.checkNotNull(uri);
                        OutputStream outputStream = contentResolver.openOutputStream(uri);
                        Intrinsics.checkNotNull(outputStream);
                        // The resolver's stream is wrapped before the JPEG is written at quality
                        // 100. flush and close only run on success, and the catch handles every
                        // other outcome.
                        countingOutputStream = new CountingOutputStream(outputStream);
                        composite.compress(format, 100, countingOutputStream);
                        countingOutputStream.flush();
                        countingOutputStream.close();
                    } catch (Throwable error) {
                        ErrorLogger.logException("save_to_gallery", error);
                        ErrorLogger.closeFinally(countingOutputStream, error);
                        uri = null;
                    }
                }
                // Success raises KEY_OF_RATING_EVENT_COUNT by one, counting from 0 when the key is
                // absent; for example, a stored 2 becomes 3.
                if (uri != null) {
                    Context context = MyApplication.appContext;
                    Intrinsics.checkNotNull(context);
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    int eventCount = preferences.getInt("KEY_OF_RATING_EVENT_COUNT", 0) + 1;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("KEY_OF_RATING_EVENT_COUNT", eventCount);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                    try {
                        // Analytics errors are swallowed so they cannot stop the post to the
                        // handler below.
                        AnalyticsHolder.getInstance().tracker.logEvent(null, null, "edit_save_done", false);
                    } catch (Throwable ignored) {
                    }
                } else {
                    Context context = MyApplication.appContext;
                    Intrinsics.checkNotNull(context);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    // A failed save sets KEY_OF_RATING_IS_DENIED instead of raising the event
                    // count.
                    editor.putBoolean("KEY_OF_RATING_IS_DENIED", true);
                    editor.apply();
                    try {
                        AnalyticsHolder.getInstance().tracker.logEvent(null, null, "edit_save_fail", false);
                    } catch (Throwable ignored) {
                    }
                }
                // Keep the saving state visible for at least 300 ms
                long elapsed = System.currentTimeMillis() - startTime;
                // For example, a save that took 120 ms sleeps another 180 ms, while one taking 300
                // ms or more does not sleep at all.
                if (elapsed < 300) {
                    try {
                        Thread.sleep(300 - elapsed);
                    } catch (Exception ignored) {
                    }
                }
                // Action 5 carries the uri, null on failure, to the activity on the handler's
                // thread.
                handler.post(new ActionRunnable(uri, 5, editActivity));
                return;
            }
            default: {
                // Both start as null, so a failed open leaves bytes null and closeFinally receives
                // a null stream.
                byte[] bytes = null;
                FileInputStream inputStream = null;
                try {
                    System.currentTimeMillis();
                    // Reads cropped.bitmapbytes from the app's private files directory; a missing
                    // file throws into the catch.
                    inputStream = editActivity.openFileInput("cropped.bitmapbytes");
                    // The buffer is sized from available() and filled by a single read call.
                    bytes = new byte[inputStream.available()];
                    inputStream.read(bytes);
                    inputStream.close();
                    System.currentTimeMillis();
                } catch (Throwable ignored) {
                    ErrorLogger.closeFinally(inputStream, ignored);
                    bytes = null;
                }
                if (bytes != null) {
                    System.currentTimeMillis();
                    // Fewer than 8 bytes cannot hold the header, so bitmap stays null.
                    if (bytes.length >= 8) {
                        // Big-endian width and height, followed by one ARGB int per pixel
                        int widthHigh = ((bytes[1] << 16) & 16711680) | ((bytes[0] << 24) & (-16777216));
                        // Each byte is shifted into place and masked, because Java bytes are
                        // signed and would otherwise sign-extend. For example, header bytes 00 00
                        // 01 00 give a width of 256.
                        int width = widthHigh | ((bytes[2] << 8) & 65280) | (bytes[3] & 255);
                        int heightHigh = ((bytes[5] << 16) & 16711680) | ((bytes[4] << 24) & (-16777216));
                        int height = heightHigh | ((bytes[6] << 8) & 65280) | (bytes[7] & 255);
                        // For example, a width of 256 and a height of 2 give 512 pixels.
                        int pixelCount = width * height;
                        // The length must equal the 8 header bytes plus 4 bytes per pixel exactly;
                        // for example, 8 + 512 * 4 = 2056. Any other length, including trailing
                        // bytes, leaves bitmap null.
                        if (bytes.length == (pixelCount * 4) + 8) {
                            int[] pixels = new int[pixelCount];
                            for (int index = 0; index < pixelCount; index++) {
                                // Pixel i starts at byte 8 + 4i and is read big-endian into one
                                // ARGB int, the same way as the header.
                                int offset = (index * 4) + 8;
                                pixels[index] = ((bytes[offset + 1] << 16) & 16711680) | ((bytes[offset] << 24) & (-16777216)) | ((bytes[offset + 2] << 8) & 65280) | (bytes[offset + 3] & 255);
                            }
                            Bitmap decoded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Intrinsics.checkNotNullExpressionValue(decoded, "createBitmap(...)");
                            // The stride equals width because rows are packed with no padding
                            // between them.
                            decoded.setPixels(pixels, 0, width, 0, 0, width, height);
                            bitmap = decoded;
                            System.currentTimeMillis();
                        }
                    }
                }
                // Action 6 carries the decoded bitmap, which is null when any step above failed.
                handler.post(new ActionRunnable(editActivity, 6, bitmap));
                return;
            }
        }
    }
}
