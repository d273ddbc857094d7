/*
 * Runs one of three actions picked by kind on the object it carries, and does nothing for any
 * other kind. Kinds 2 and 3 call straight into a CropActivity or a Function0. Kind 4 does blocking
 * stream reads and a decode, then hands the bitmap, or null, back through a Handler on the main
 * looper, so it suits a worker thread.
 */
package app.dispatch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ixdator.android.telranex.CropActivity;
import com.ixdator.android.telranex.ShareActivity;

import java.io.InputStream;

import display.DisplaySize;

import kotlin.jvm.functions.Function0;

/**
 * A second set of actions chosen by kind: 2 shows the crop error, 3 runs a Function0, 4 loads the
 * share preview.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run; any value other than 2, 3 or 4 makes run return without doing
     * anything.
     */
    public final int kind;
    /**
     * Cast in run to CropActivity, Function0 or ShareActivity according to kind, so a mismatched
     * pair fails with ClassCastException only when run executes.
     */
    public final Object obj;

    public BackgroundTask(int kind, Object obj) {
        this.kind = kind;
        this.obj = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((CropActivity) obj).showError();
                return;
            case 3:
                ((Function0) obj).invoke();
                return;
            case 4: {
                // Decodes the saved image within the screen's size; the bitmap stays null when the
                // Uri is missing or cannot be decoded, and kind 8 shows it on the main thread.
                ShareActivity share = (ShareActivity) obj;
                Bitmap bitmap = null;
                try {
                    Uri uri = share.shareUri;
                    if (uri != null) {
                        Point screen = DisplaySize.getScreenSize(share);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This first pass reads only the image's width and height into options and
                        // allocates no pixels.
                        options.inJustDecodeBounds = true;
                        // Two separate streams are opened because the bounds pass consumes the
                        // first one.
                        InputStream bounds = share.getContentResolver().openInputStream(uri);
                        try {
                            BitmapFactory.decodeStream(bounds, null, options);
                        } finally {
                            bounds.close();
                        }
                        // Doubles the sample until both scaled sides fit the screen: a 4000x3000
                        // image on a 1080x1920 screen gives 4000 > 1080 at 1, 2000 > 1080 at 2,
                        // and at 4 it is 1000x750, which fits.
                        int sample = 1;
                        while (options.outWidth / sample > screen.x || options.outHeight / sample > screen.y) {
                            sample *= 2;
                        }
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = sample;
                        InputStream pixels = share.getContentResolver().openInputStream(uri);
                        try {
                            bitmap = BitmapFactory.decodeStream(pixels, null, options);
                        } finally {
                            pixels.close();
                        }
                    }
                } catch (Throwable th) {
                    bitmap = null;
                }
                // Posted on every path, including a missing Uri or a failed decode.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(share, 8, bitmap));
                return;
            }
            default:
                return;
        }
    }
}
