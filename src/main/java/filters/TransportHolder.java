package filters;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * The colour adjustment of one EditImageView layer, set from the sliders. Saturation runs 0..200
 * with 100 leaving colours as they are and 0 giving grey. Temperature and tint run 0..510 with 255
 * neutral: a warmer temperature raises red and lowers blue, a higher tint lowers green (toward
 * magenta) and a lower one raises it. Alpha 0..255 scales the layer's opacity.
 */
public final class TransportHolder {
    // The largest change of a channel's scale, reached at either end of temperature and tint.
    public static final float MAX_SHIFT = 0.3f;

    public float saturation = 100f;
    public float temperature = 255f;
    public float tint = 255f;
    public int alpha = 255;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTint(float tint) {
        this.tint = tint;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /** Saturation first, then the colour balance and alpha scales on its result. */
    public ColorMatrixColorFilter createColorFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation / 100f);
        float warmth = (temperature - 255f) / 255f;
        float magenta = (tint - 255f) / 255f;
        ColorMatrix balance = new ColorMatrix();
        balance.setScale(1f + MAX_SHIFT * warmth, 1f - MAX_SHIFT * magenta, 1f - MAX_SHIFT * warmth, alpha / 255f);
        matrix.postConcat(balance);
        return new ColorMatrixColorFilter(matrix);
    }
}
