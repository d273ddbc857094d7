package app.ads;

import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdator.android.plslibrary.PLsAdaptiveBannerLayout;

/**
 * Forwards global layout passes to the banner layout.
 */
public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PLsAdaptiveBannerLayout bannerLayout;
    public final AppCompatActivity activity;
    public final String placement;

    public BannerLayoutListener(PLsAdaptiveBannerLayout bannerLayout,
                       AppCompatActivity activity,
                       String placement) {
        this.bannerLayout = bannerLayout;
        this.activity = activity;
        this.placement = placement;
    }

    @Override
    public void onGlobalLayout() {
        // Called on every layout pass while registered: onLayoutPass repeats with the same activity
        // and placement each time.
        bannerLayout.onLayoutPass(activity, placement);
    }
}
