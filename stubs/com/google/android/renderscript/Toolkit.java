// Stand-in for the RenderScript Intrinsics Replacement Toolkit (com.google.android.renderscript),
// which no registry serves. Only the blur call EditImageView makes is here, computed in plain Java.
package com.google.android.renderscript;

import android.graphics.Bitmap;

public final class Toolkit {
    // Three box passes of this radius each way come close to a Gaussian blur of radius 25.
    private static final int BOX_RADIUS = 8;
    private static final int PASSES = 3;

    private Toolkit() {
    }

    /** Returns a blurred ARGB_8888 copy of bitmap; edge pixels are repeated past the border. */
    public static Bitmap a(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < PASSES; pass++) {
            for (int y = 0; y < height; y++) {
                boxLine(pixels, buffer, y * width, 1, width);
            }
            for (int x = 0; x < width; x++) {
                boxLine(buffer, pixels, x, width, height);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    // Averages each of the line's pixels with BOX_RADIUS neighbours on both sides, channel by
    // channel, keeping a running sum as the window slides.
    private static void boxLine(int[] src, int[] dst, int start, int step, int length) {
        int window = 2 * BOX_RADIUS + 1;
        int a = 0, r = 0, g = 0, b = 0;
        for (int j = -BOX_RADIUS; j <= BOX_RADIUS; j++) {
            int p = src[start + clamp(j, length) * step];
            a += p >>> 24;
            r += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        for (int i = 0; i < length; i++) {
            dst[start + i * step] = ((a + window / 2) / window) << 24 | ((r + window / 2) / window) << 16
                    | ((g + window / 2) / window) << 8 | ((b + window / 2) / window);
            int in = src[start + clamp(i + BOX_RADIUS + 1, length) * step];
            int out = src[start + clamp(i - BOX_RADIUS, length) * step];
            a += (in >>> 24) - (out >>> 24);
            r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
            g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
            b += (in & 0xff) - (out & 0xff);
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}
