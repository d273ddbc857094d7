/*
 * Groups the crop screen's views in final fields that are set once in the constructor;
 * CropActivity builds it from the inflated layout before setContentView.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdator.android.telranex.CropView;

/**
 * The crop screen's views, bound from layout activity_crop.
 */
public final class CropActivityBinding {
    public final LinearLayoutCompat root;
    public final Button actionButton;
    public final Button cropButton;
    public final CropView cropView;
    public final View failureView;
    /**
     * Faded in and out by FadeUpdateListener mode 0.
     */
    public final TextView headerView;
    /**
     * Shown and faded in by CropActivity.showError when the crop fails.
     */
    public final TextView contentView;
    /**
     * Made visible together with contentView when the error is shown.
     */
    public final View overlayView;
    /**
     * Shown while the photo loads; onResume treats it being visible as loading still in progress.
     */
    public final ProgressBar progressBar;

    public CropActivityBinding(LinearLayoutCompat root, Button actionButton, Button cropButton, CropView cropView,
            View failureView, TextView headerView, TextView contentView, View overlayView, ProgressBar progressBar) {
        this.root = root;
        this.actionButton = actionButton;
        this.cropButton = cropButton;
        this.cropView = cropView;
        this.failureView = failureView;
        this.headerView = headerView;
        this.contentView = contentView;
        this.overlayView = overlayView;
        this.progressBar = progressBar;
    }
}
