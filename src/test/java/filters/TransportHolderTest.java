/*
 * Robolectric tests of TransportHolder's colour filter, checked by applying its 4 x 5 colour
 * matrix to sample colours. Saturation 100, temperature 255 and tint 255 are the neutral slider
 * values, and 510 pushes a slider to one side.
 */
package filters;

import static org.junit.Assert.*;

import android.graphics.ColorMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransportHolderTest {
    /** The filter's result for an opaque colour, as {r, g, b, a}. */
    private static float[] apply(TransportHolder holder, float r, float g, float b) {
        ColorMatrix matrix = new ColorMatrix();
        holder.createColorFilter().getColorMatrix(matrix);
        // ColorMatrix stores its 4 x 5 matrix row by row. Each output channel is its row's dot
        // product with (r, g, b, 255) plus the fifth entry, the offset. For example, the identity
        // matrix maps 200, 100, 50 to {200, 100, 50, 255}.
        float[] m = matrix.getArray();
        float[] out = new float[4];
        for (int row = 0; row < 4; row++) {
            out[row] = m[row * 5] * r + m[row * 5 + 1] * g + m[row * 5 + 2] * b + m[row * 5 + 3] * 255 + m[row * 5 + 4];
        }
        return out;
    }

    @Test
    public void slidersMapAroundTheirNeutralValues() {
        TransportHolder holder = new TransportHolder();
        assertArrayEquals(new float[] {200, 100, 50, 255}, apply(holder, 200, 100, 50), 0.01f);

        // Saturation 0 makes all three channels equal, which is grey.
        holder.setSaturation(0f);
        float[] grey = apply(holder, 200, 100, 50);
        assertEquals(grey[0], grey[1], 0.01f);
        assertEquals(grey[1], grey[2], 0.01f);
        holder.setSaturation(100f);

        // Temperature 510 raises red, leaves green as it is and lowers blue.
        holder.setTemperature(510f);
        float[] warm = apply(holder, 100, 100, 100);
        assertTrue(warm[0] > 100 && warm[1] == 100 && warm[2] < 100);
        holder.setTemperature(255f);

        // Tint 510 lowers green.
        holder.setTint(510f);
        assertTrue(apply(holder, 100, 100, 100)[1] < 100);
        holder.setTint(255f);

        // Alpha 51 changes only the output alpha, to 51, and leaves the colours untouched.
        holder.setAlpha(51);
        assertArrayEquals(new float[] {200, 100, 50, 51}, apply(holder, 200, 100, 50), 0.01f);
    }
}
