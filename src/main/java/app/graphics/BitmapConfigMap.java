/*
 * Lookup table from Bitmap.Config ordinal to a switch case number: ARGB_8888 maps to 1, ALPHA_8 to
 * 2, and every other config stays 0.
 */
package app.graphics;

import android.graphics.Bitmap;

public abstract class BitmapConfigMap {
    public static final int[] $SwitchMap$android$graphics$Bitmap$Config;

    static {
        int[] map = new int[Bitmap.Config.values().length];
        try {
            map[Bitmap.Config.ARGB_8888.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing on this platform
        }
        // Each entry has its own try, so a NoSuchFieldError for one constant still leaves the
        // other filled in.
        try {
            map[Bitmap.Config.ALPHA_8.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant missing on this platform
        }
        $SwitchMap$android$graphics$Bitmap$Config = map;
    }
}
