package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

/**
 * Reads a photo file's EXIF rotation, and decodes it downsampled to fit a pixel budget.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The clockwise turn, in degrees (0, 90, 180 or 270), that the file's EXIF orientation asks
     * for; 0 when there is none or the file cannot be read.
     */
    public static int readRotationDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Decodes the file, halving its sides until it holds at most maxPixels pixels; null when it
     * is not an image or cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int maxPixels) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sampleSize = 1;
            while ((long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > maxPixels) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(path, options);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
