/*
 * Groups the main screen's root layout, banner container, action button and bottom inset view in
 * final fields that are set once in the constructor and cannot be replaced afterwards.
 */
package binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdator.android.plslibrary.PLsAdaptiveBannerLayout;

/**
 * The main screen's views, bound from layout activity_main.
 */
public final class MainBinding {
    public final LinearLayoutCompat root;
    public final PLsAdaptiveBannerLayout bannerLayout;
    public final Button actionButton;
    public final View bottomInsetView;

    public MainBinding(LinearLayoutCompat root, PLsAdaptiveBannerLayout bannerLayout, Button actionButton,
            View bottomInsetView) {
        this.root = root;
        this.bannerLayout = bannerLayout;
        this.actionButton = actionButton;
        this.bottomInsetView = bottomInsetView;
    }
}
