/*
 * Holds the share screen's views in final fields that the constructor sets once: the root, the
 * adaptive banner layout, a navigation space view, the preview image, a progress bar and three
 * buttons for sharing, sharing elsewhere and saving.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdator.android.plslibrary.PLsAdaptiveBannerLayout;

/**
 * The share screen's views, bound from layout activity_share.
 */
public final class ShareActivityBinding {
    public final LinearLayoutCompat root;
    public final PLsAdaptiveBannerLayout bannerLayout;
    public final View navigationSpace;
    public final Button shareButton;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final Button shareOtherButton;
    public final Button saveButton;

    /**
     * Stores each reference exactly as passed, without null checks; the three Button parameters
     * share one type, so swapping two of them still compiles but wires the wrong button.
     */
    public ShareActivityBinding(LinearLayoutCompat root, PLsAdaptiveBannerLayout bannerLayout, View navigationSpace,
            Button shareButton, ImageView imageView, ProgressBar progressBar, Button shareOtherButton, Button saveButton) {
        this.root = root;
        this.bannerLayout = bannerLayout;
        this.navigationSpace = navigationSpace;
        this.shareButton = shareButton;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.shareOtherButton = shareOtherButton;
        this.saveButton = saveButton;
    }
}
