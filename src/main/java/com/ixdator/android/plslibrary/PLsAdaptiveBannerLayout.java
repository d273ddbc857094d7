package com.ixdator.android.plslibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.BannerAdView;
import app.ads.BannerLayoutListener;

/**
 * Holds an adaptive banner: once the layout has a width, one banner sized to that width is
 * created, added and loaded.
 */
public class PLsAdaptiveBannerLayout extends FrameLayout {
    public BannerAdView adView;
    private BannerLayoutListener layoutListener;

    public PLsAdaptiveBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Waits for a layout pass that gives this layout a width, then loads the banner. */
    public void loadAd(AppCompatActivity activity, String adUnitId) {
        layoutListener = new BannerLayoutListener(this, activity, adUnitId);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** Called on each layout pass while listening; the first one with a width creates the banner. */
    public void onLayoutPass(AppCompatActivity activity, String adUnitId) {
        int width = getWidth();
        if (width == 0) {
            return;
        }
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = null;
        if (adView != null) {
            return;
        }
        adView = new BannerAdView(activity, adUnitId, width);
        addView(adView);
        adView.loadAd(new b1.g(new b1.f_2(2)));
    }

    /** Stops listening and releases the banner. */
    public void destroy() {
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        if (adView != null) {
            removeView(adView);
            adView.destroy();
            adView = null;
        }
    }
}
