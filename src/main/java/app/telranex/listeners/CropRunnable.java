/*
 * Worker-thread body that crops the chosen image and saves the result as raw pixels. It reads the
 * image's rotation in degrees, maps the relative crop rect into unrotated coordinates, probes the
 * file size, then decodes either just the cropped region or a downsampled whole image. The crop is
 * redrawn into a white bitmap whose longer side is 1280, rotated upright, serialized as an 8-byte
 * size header plus four bytes per pixel, and written to the app-private file cropped.bitmapbytes.
 * Results go back through handler: BackgroundTask(2) if the size probe throws, or else
 * ActionRunnable with a flag that is true only when the file was written.
 */
package app.telranex.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;

import com.ixdator.android.telranex.CropActivity;

import java.io.FileOutputStream;

import app.dispatch.ActionRunnable;
import app.dispatch.BackgroundTask;
import bindings.CropActivityBinding;
import errors.ErrorLogger;
import imaging.BitmapUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CropRunnable implements Runnable {

    public final String path;

    /**
     * Crop rect as fractions of the displayed image, each edge in 0..1, which the 1f - edge
     * mapping below relies on.
     */
    public final RectF cropRect;

    /**
     * Built on the main looper by ActionClickListener, so whatever this run posts executes on the
     * main thread.
     */
    public final Handler handler;

    /**
     * Decoded-size threshold: images with more pixels than this take the region-decoder path.
     */
    public final int maxPixels;

    /**
     * Size hint passed to BitmapUtils.decodeSampledBitmap on the whole-image path.
     */
    public final int targetSize;
    public final CropActivity activity;
    /**
     * Pixel area the region path aims for when choosing inSampleSize.
     */
    public final int targetArea;

    public CropRunnable(String path, RectF cropRect, Handler handler, int maxPixels, int targetSize, CropActivity activity, int targetArea) {
        this.path = path;
        this.cropRect = cropRect;
        this.handler = handler;
        this.maxPixels = maxPixels;
        this.targetSize = targetSize;
        this.activity = activity;
        this.targetArea = targetArea;
    }

    @Override
    public final void run() {

        int area = targetArea;

        String path_ = path;
        int angle = BitmapUtils.readRotationDegrees(path_);
        RectF rr = cropRect;
        // A copy is needed because set() below reads rr's edges while writing new ones; for 90
        // degrees, rr (0.1, 0.2, 0.5, 0.6) becomes (0.2, 0.5, 0.6, 0.9), and any angle other than
        // 90, 180 or 270 leaves the copy unchanged.
        RectF rotatedRect = new RectF(rr);

        // map the relative crop rect into the unrotated image's coordinates
        switch (angle) {
            case 90:
                rotatedRect.set(rr.top,
                        1f - rr.right,
                        rr.bottom,
                        1f - rr.left);
                break;

            case 180:
                rotatedRect.set(1f - rr.right,
                        1f - rr.bottom,
                        1f - rr.left,
                        1f - rr.top);
                break;

            case 270:
                rotatedRect.set(
                        1f - rr.bottom,
                        rr.left,
                        1f - rr.top,
                        rr.right);
                break;
        }

        //get image size
        BitmapFactory.Options rOptions;
        try {
            rOptions = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight, without
            // allocating pixels.
            rOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path_, rOptions);
        } catch (Throwable throwable) {
            rOptions = null;
        }
        if (rOptions == null) {
            // A throw while probing ends the run here, and ActionRunnable is not posted.
            handler.post(new BackgroundTask(2, activity));
            return;
        }

        // With the 1080x1920 budget of 4,354,560, a 4000x3000 image (12,000,000 pixels) takes the
        // region path and a 1920x1080 one (2,073,600) does not.
        long pixelCount = rOptions.outWidth * rOptions.outHeight;

        Bitmap inputBitmap = null;
        Rect sourceRect = null;
        if (pixelCount > maxPixels) {
            // large image: decode only the cropped region, downsampled
            BitmapRegionDecoder regionBitmapDecoder = null;
            try {
                regionBitmapDecoder = BitmapRegionDecoder.newInstance(path_, false);

                // Left and top round down and right and bottom round up, so fractional edges widen
                // the region rather than cut into it.
                Rect region = new Rect(
                        (int) Math.floor(regionBitmapDecoder.getWidth() * rotatedRect.left),
                        (int) Math.floor(regionBitmapDecoder.getHeight() * rotatedRect.top),
                        (int) Math.ceil(regionBitmapDecoder.getWidth() * rotatedRect.right),
                        (int) Math.ceil(regionBitmapDecoder.getHeight() * rotatedRect.bottom));

                // The square root turns an area ratio into a per-side factor: a 4000x3000 region
                // against area 2,177,280 gives sqrt(5.51), about 2.35, floored to inSampleSize 2.
                double scale = Math.sqrt((double) (region.width() * region.height()) / area);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = (int) Math.floor(scale);

                inputBitmap = regionBitmapDecoder.decodeRegion(region, options);

                if (inputBitmap != null) {
                    // The decoded region is already the crop, so sourceRect spans the whole
                    // bitmap.
                    sourceRect = new Rect(0, 0, inputBitmap.getWidth(), inputBitmap.getHeight());
                }
                // The decoder is recycled on both the success and the failure path.
                regionBitmapDecoder.recycle();
            } catch (Throwable ignored) {
                // fall back to decoding the whole image below
                if (regionBitmapDecoder != null) regionBitmapDecoder.recycle();
            }
        }

        // Reached when the image is within maxPixels or the region path produced no bitmap.
        if (inputBitmap == null) {
            inputBitmap = BitmapUtils.decodeSampledBitmap(path_, targetSize);
            if (inputBitmap != null) {
                float width = inputBitmap.getWidth();
                float height = inputBitmap.getHeight();

                // Here the bitmap is the whole image, so the crop is scaled by its decoded size,
                // and rounding widens it as on the region path.
                sourceRect = new Rect(
                        (int) Math.floor(rotatedRect.left * width),
                        (int) Math.floor(rotatedRect.top * height),
                        (int) Math.ceil(width * rotatedRect.right),
                        (int) Math.ceil(height * rotatedRect.bottom));
            }
        }

        // editChoice is posted on every path that gets past the size probe; element is set only
        // when a bitmap was cropped.
        Ref.BooleanRef editChoice = new Ref.BooleanRef();

        if (inputBitmap != null && sourceRect != null) {

            CropActivityBinding cropActivityBinding2 = activity.binding;
            if (cropActivityBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vb");
                throw null;
            }

            // For 1:1 the rect shrinks to its shorter side and keeps its top-left corner: 800x600
            // becomes 600x600.
            if (cropActivityBinding2.cropView.getWidthHeightRationMode() == AspectRatio.WH_1_1) {
                int la = Math.min(sourceRect.width(), sourceRect.height());
                sourceRect.right = sourceRect.left + la;
                sourceRect.bottom = sourceRect.top + la;
            }

            int sourceWidth = sourceRect.width();
            int sourceHeight = sourceRect.height();
            // The longer side is scaled to 1280: 1600x900 gives 1280x720, 900x1600 gives 720x1280,
            // and a square takes the else branch as 1280x1280.
            int output_bitmap_width = 1280;
            int output_bitmap_height;

            if (sourceWidth > sourceHeight) {
                output_bitmap_height = (int) ((float) 1280 * sourceHeight / sourceWidth);
            } else {
                output_bitmap_width = (int) ((float) 1280 * sourceWidth / sourceHeight);
                output_bitmap_height = 1280;
            }

            //cropped Rect with EXIF orientation applied
            Rect rEXIF = new Rect(0, 0, output_bitmap_width, output_bitmap_height);

            //create output bitmap
            Bitmap outputBitmap;
            // For 90 and 270 the output swaps width and height, since the unrotated crop is drawn
            // turned on its side.
            switch (angle) {
                case 90:
                case 270:
                    outputBitmap = Bitmap.createBitmap(output_bitmap_height, output_bitmap_width, Bitmap.Config.ARGB_8888);
                    break;

                default:
                    outputBitmap = Bitmap.createBitmap(output_bitmap_width, output_bitmap_height, Bitmap.Config.ARGB_8888);
                    break;
            }
            Intrinsics.checkNotNull(outputBitmap);

            //canvas based on output bitmap
            Canvas canvas = new Canvas(outputBitmap);

            // Color -1 is 0xFFFFFFFF, opaque white, so the new bitmap starts white instead of
            // transparent.
            canvas.drawColor(-1);

            Paint bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            // Filtering smooths the scale from sourceRect to rEXIF.
            bitmapPaint.setFilterBitmap(true);

            //note, inputBitmap orientation is the same as original
            float translateX;
            float translateY;
            // Rotate about the origin, then translate so the drawn rect lands inside the bitmap:
            // for 90, a point (x, y) ends at (h - y, x) with h = output_bitmap_height, which fits
            // the swapped h-by-w bitmap; other angles draw with no transform.
            switch (angle) {
                case 90:
                    translateX = 0;
                    translateY = -output_bitmap_height;

                    canvas.rotate(angle);
                    canvas.translate(translateX, translateY);
                    break;
                case 180:

                    translateX = -output_bitmap_width;
                    translateY = -output_bitmap_height;

                    canvas.rotate(angle);
                    canvas.translate(translateX, translateY);
                    break;

                case 270:
                    translateX = -output_bitmap_width;
                    translateY = 0;

                    canvas.rotate(angle);
                    canvas.translate(translateX, translateY);
                    break;
            }

            // Scales the crop in sourceRect into rEXIF, which the canvas transform places upright
            // in outputBitmap.
            canvas.drawBitmap(inputBitmap, sourceRect, rEXIF, bitmapPaint);


            // FILE SAVING
            long beforeSave = System.currentTimeMillis();

            int width = outputBitmap.getWidth();
            int height = outputBitmap.getHeight();
            // For 1280x720 this is 921,600 pixels, so argbBytes holds 8 + 3,686,400 = 3,686,408
            // bytes.
            int outputPixels = width * height;
            int[] argbArray = new int[outputPixels];
            byte[] argbBytes = new byte[outputPixels * 4 + 8];

            // The stride equals width, so rows pack with no gap and pixel (x, y) sits at index y *
            // width + x.
            outputBitmap.getPixels(argbArray, 0, width, 0, 0, width, height);

            long afterCopyBitmap = System.currentTimeMillis();

            //header: width and height, big-endian
            argbBytes[0] = (byte) (0xff & (width >> 24));
            argbBytes[1] = (byte) (0xff & (width >> 16));
            argbBytes[2] = (byte) (0xff & (width >> 8));
            argbBytes[3] = (byte) (0xff & width);
            argbBytes[4] = (byte) (0xff & (height >> 24));
            argbBytes[5] = (byte) (0xff & (height >> 16));
            argbBytes[6] = (byte) (0xff & (height >> 8));
            argbBytes[7] = (byte) (0xff & height);

            //serialize each ARGB pixel, big-endian
            for (int i2 = 0; i2 < argbArray.length; i2++) {
                // Each int is ARGB, so bytes go out as A, R, G, B after the header: pixel i takes
                // bytes 4i+8 to 4i+11.
                argbBytes[i2 * 4 + 8] = (byte) (0xff & (argbArray[i2] >> 24));
                argbBytes[i2 * 4 + 9] = (byte) (0xff & (argbArray[i2] >> 16));
                argbBytes[i2 * 4 + 10] = (byte) (0xff & (argbArray[i2] >> 8));
                argbBytes[i2 * 4 + 11] = (byte) (0xff & argbArray[i2]);
            }

            long afterSerialize = System.currentTimeMillis();

            long afterWriteFile;
            boolean r;
            FileOutputStream fileOutputStream = null;
            try {
                long beforeOpenFile = System.currentTimeMillis();
                // MODE_PRIVATE replaces any earlier cropped.bitmapbytes, so each crop overwrites
                // the last.
                fileOutputStream = activity.openFileOutput("cropped.bitmapbytes", Context.MODE_PRIVATE);
                fileOutputStream.write(argbBytes);
                fileOutputStream.flush();
                fileOutputStream.close();

                afterWriteFile = System.currentTimeMillis();

                r = true;
            } catch (Throwable ignored) {
                // Any failure while opening or writing leaves element false.
                ErrorLogger.closeFinally(fileOutputStream, ignored);
                r = false;
            }

            // True means open, write, flush and close all returned without throwing.
            editChoice.element = r;
            // !FILE SAVING
        }
        // Posted whether or not a file was written; ActionRunnable gets editChoice, mode 4 and the
        // activity.
        handler.post(new ActionRunnable(editChoice, 4, activity));
    }
}
