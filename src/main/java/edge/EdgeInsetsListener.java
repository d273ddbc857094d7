package edge;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Edge-to-edge insets for a screen's root (API 35+): pads the root by the system bars and the
 * display cutout at the sides and top; the bottom is left to the screen's own inset view.
 */
public final class EdgeInsetsListener implements OnApplyWindowInsetsListener {
    public final int mode;

    public EdgeInsetsListener(int mode) {
        this.mode = mode;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        v.setPadding(bars.left, bars.top, bars.right, 0);
        return insets;
    }
}
