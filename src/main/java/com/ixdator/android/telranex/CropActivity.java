package com.ixdator.android.telranex;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.dispatch.ActionRunnable;
import app.telranex.listeners.ActionClickListener;
import app.telranex.listeners.AnimatorEndListener;
import app.telranex.listeners.BackPressedCallback;
import app.telranex.listeners.FadeUpdateListener;
import app.telranex.listeners.RatioClickListener;

import bindings.CropActivityBinding;

import views.ViewFinder;

/**
 * Shows the picked photo (the intent's data) with a crop rectangle; the crop is written for the
 * edit screen, which opens next.
 */
public final class CropActivity extends AppCompatActivity {

    public CropActivityBinding binding;
    public Uri sourceUri;
    /** The local copy of the picked photo, set once it has been shown. */
    public String croppedPath;
    /** "new" or "restore", for the analytics events. */
    public String tag = "";
    /** The ratio buttons, in AspectRatio order. */
    public Button[] ratioButtons;
    public int selectedRatioIndex;
    public boolean loadStarted;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_crop, null, false);
        binding = new CropActivityBinding((LinearLayoutCompat) root,
                (Button) ViewFinder.findChild(root, R.id.crop_back_button),
                (Button) ViewFinder.findChild(root, R.id.crop_button),
                (CropView) ViewFinder.findChild(root, R.id.crop_view),
                ViewFinder.findChild(root, R.id.crop_failure_view),
                (TextView) ViewFinder.findChild(root, R.id.crop_failure_header),
                (TextView) ViewFinder.findChild(root, R.id.crop_error_view),
                ViewFinder.findChild(root, R.id.crop_overlay),
                (ProgressBar) ViewFinder.findChild(root, R.id.crop_progress_bar));
        setContentView(root);

        tag = savedInstanceState != null ? "restore" : "new";
        sourceUri = getIntent().getData();

        int[] ratioIds = {R.id.crop_ratio_free, R.id.crop_ratio_9_16, R.id.crop_ratio_3_4,
                R.id.crop_ratio_1_1, R.id.crop_ratio_4_3, R.id.crop_ratio_16_9};
        ratioButtons = new Button[ratioIds.length];
        for (int i = 0; i < ratioIds.length; i++) {
            ratioButtons[i] = (Button) ViewFinder.findChild(root, ratioIds[i]);
            ratioButtons[i].setOnClickListener(new RatioClickListener(ratioIds.length, this));
        }
        ratioButtons[selectedRatioIndex].setSelected(true);

        binding.actionButton.setOnClickListener(new ActionClickListener(this, 0));
        binding.cropButton.setOnClickListener(new ActionClickListener(this, 1));

        // Controls stay disabled until the photo is shown.
        setControlsEnabled(false);

        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, new BackPressedCallback(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Back from the edit screen: the shown photo can be cropped again.
        if (binding.cropView.bitmap != null && binding.cropView.getVisibility() == View.VISIBLE
                && binding.progressBar.getVisibility() != View.VISIBLE) {
            binding.cropView.setAlpha(1.0f);
            setControlsEnabled(true);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain starts loading.
        if (hasFocus && !loadStarted) {
            loadStarted = true;
            binding.progressBar.setVisibility(View.VISIBLE);
            new Thread(new ActionRunnable(this, 2, new Handler(getMainLooper()))).start();
        }
    }

    /** Toggles the back and crop buttons, the ratio buttons and the crop view together. */
    public final void setControlsEnabled(boolean enabled) {
        binding.actionButton.setEnabled(enabled);
        binding.cropButton.setEnabled(enabled);
        for (Button button : ratioButtons) {
            button.setEnabled(enabled);
        }
        binding.cropView.setEnabled(enabled);
    }

    /** The crop failed: the error view fades in over the crop view, which then goes. */
    public final void showError() {
        binding.overlayView.setVisibility(View.VISIBLE);
        binding.contentView.setVisibility(View.VISIBLE);
        binding.contentView.setAlpha(0.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500L);
        animator.addUpdateListener(new FadeUpdateListener(this, 2));
        animator.addListener(new AnimatorEndListener(2, this));
        animator.start();
    }
}
