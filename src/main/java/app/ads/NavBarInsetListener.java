/*
 * Runs whenever window insets are applied: it sizes the view to the standard banner height minus
 * the bottom navigation bar inset, paints the inset-receiving view black and passes the insets on
 * unchanged.
 */
package app.ads;

import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdator.android.telranex.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles window insets, sizing the given view to the standard banner height
 * minus the navigation bar inset.
 */
public final class NavBarInsetListener implements android.view.View.OnApplyWindowInsetsListener {
    public final AppCompatActivity activity;
    public final android.view.View view;

    public NavBarInsetListener(AppCompatActivity activity, android.view.View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public WindowInsets onApplyWindowInsets(android.view.View v, WindowInsets insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");

        var stdHeight = activity.getResources().getDimensionPixelSize(R.dimen.banner_height_standard);
        var scale = activity.getResources().getDisplayMetrics().scaledDensity;

        // Determine the current navigation bar height,
        var navBarHeight = android.os.Build.VERSION.SDK_INT < 30
                ? insets.getSystemWindowInsetBottom() : insets.getInsets(WindowInsets.Type.navigationBars()).bottom;

        // Example: a 150 px standard height with a 126 px navigation bar gives 24 px, and a 168 px
        // bar gives a negative value that the next line clamps to 0.
        var bh = stdHeight - navBarHeight;
        if (bh < 0) bh = 0;

        v.setBackgroundColor(android.graphics.Color.BLACK);
        view.getLayoutParams().height = bh;

        // Returning the insets unconsumed lets child views still apply them.
        return insets;
    }
}
