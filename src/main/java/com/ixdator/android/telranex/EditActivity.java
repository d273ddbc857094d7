/*
 * Runs an image-editing screen. onCreate resolves every required view into an EditActivityBinding,
 * wires click, touch and seek-bar listeners that all hold this activity, and leaves the controls
 * disabled and the control panel invisible. The first time the window gains focus, a BitmapIoTask
 * starts on a new thread with a Handler on the main looper. The ready flag records that start.
 * Later resumes read it to show the panel again and re-enable the controls. The banner ad follows
 * resume, pause and destroy, and the shared interstitial is reloaded on resume when it is missing
 * or stale.
 */
package com.ixdator.android.telranex;

import androidx.core.view.ViewCompat;

import bindings.EditActivityBinding;

import app.ads.AdsInitTask;
import app.ads.AdsInitializer;
import app.ads.InterstitialAdManager;
import app.ads.NavBarInsetListener;

import app.telranex.listeners.AnimationEndListener;
import app.telranex.listeners.BackPressedCallback;
import app.telranex.listeners.BitmapIoTask;
import app.telranex.listeners.ConsumeTouchListener;
import app.telranex.listeners.EditClickListener;
import app.telranex.listeners.EditTouchListener;
import app.telranex.listeners.ProgressUpdateListener;
import app.telranex.listeners.SeekBarListener;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.widget.LinearLayoutCompat;

import ads.BannerAdView;

import com.ixdator.android.plslibrary.PLsAdaptiveBannerLayout;

import androidx.appcompat.app.AppCompatActivity;

import edge.EdgeInsetsListener;

import java.util.WeakHashMap;

import panels.ControlsBinding;

import androidx.core.content.ContextCompat;

import views.ViewFinder;

public final class EditActivity extends AppCompatActivity {

    /**
     * Assigned once in onCreate, only after every lookup succeeded; all later methods dereference
     * it without checks, so they depend on onCreate having completed.
     */
    public EditActivityBinding binding;
    /**
     * Set true on the first window focus and never cleared in this class, so the background task
     * starts at most once per activity instance.
     */
    public boolean ready;
    /**
     * True only while super.onRestoreInstanceState runs, so code holding this activity, such as
     * its listeners, can tell restoration apart from user changes.
     */
    public boolean restoring;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsInitializer.initializeOnce(new AdsInitTask());

        // Inflated with no parent and attachToRoot false; the root is later cast to
        // LinearLayoutCompat and becomes the content view.
        View root = getLayoutInflater().inflate(2131427357, null, false);

        // Views are looked up one by one; the first missing one is reported below.
        View parent = root;
        // id and parent always describe the lookup in progress. When break bind leaves the block
        // they still hold the failing ID and the view whose Resources can name it.
        int id = 2131230787;
        EditActivityBinding viewBinding = null;
        bind:
        {
            PLsAdaptiveBannerLayout bannerLayout = (PLsAdaptiveBannerLayout) ViewFinder.findChild(root, id);
            if (bannerLayout == null) break bind;
            id = 2131230892;
            Button compareButton = (Button) ViewFinder.findChild(root, id);
            if (compareButton == null) break bind;
            id = 2131230893;
            EditImageView imageView = (EditImageView) ViewFinder.findChild(root, id);
            if (imageView == null) break bind;
            id = 2131230894;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChild(root, id);
            if (progressBar == null) break bind;
            id = 2131230895;
            Button saveButton = (Button) ViewFinder.findChild(root, id);
            if (saveButton == null) break bind;
            id = 2131230896;
            TextView textView = (TextView) ViewFinder.findChild(root, id);
            if (textView == null) break bind;
            id = 2131230897;
            Button backButton = (Button) ViewFinder.findChild(root, id);
            if (backButton == null) break bind;
            id = 2131230900;
            View controlsView = ViewFinder.findChild(root, id);
            if (controlsView == null) break bind;

            // The control panel's children are searched inside controlsView rather than root, so
            // parent switches to it for the error path.
            parent = controlsView;
            id = 2131230982;
            // This inner layout is only checked for presence and is not stored. ControlsBinding
            // receives controlsView itself, cast to LinearLayoutCompat.
            if ((LinearLayoutCompat) ViewFinder.findChild(controlsView, id) == null) break bind;
            id = 2131230983;
            ImageButton firstLevelButton = (ImageButton) ViewFinder.findChild(controlsView, id);
            if (firstLevelButton == null) break bind;
            id = 2131230984;
            ImageButton secondLevelButton = (ImageButton) ViewFinder.findChild(controlsView, id);
            if (secondLevelButton == null) break bind;
            id = 2131230985;
            ImageButton scaleButton = (ImageButton) ViewFinder.findChild(controlsView, id);
            if (scaleButton == null) break bind;
            id = 2131230986;
            ImageButton firstOffsetButton = (ImageButton) ViewFinder.findChild(controlsView, id);
            if (firstOffsetButton == null) break bind;
            id = 2131230987;
            ImageButton secondOffsetButton = (ImageButton) ViewFinder.findChild(controlsView, id);
            if (secondOffsetButton == null) break bind;
            id = 2131230988;
            SeekBar firstLevelBar = (SeekBar) ViewFinder.findChild(controlsView, id);
            if (firstLevelBar == null) break bind;
            id = 2131230989;
            SeekBar secondLevelBar = (SeekBar) ViewFinder.findChild(controlsView, id);
            if (secondLevelBar == null) break bind;
            id = 2131230990;
            SeekBar scaleBar = (SeekBar) ViewFinder.findChild(controlsView, id);
            if (scaleBar == null) break bind;
            id = 2131230991;
            SeekBar firstOffsetBar = (SeekBar) ViewFinder.findChild(controlsView, id);
            if (firstOffsetBar == null) break bind;
            id = 2131230992;
            SeekBar secondOffsetBar = (SeekBar) ViewFinder.findChild(controlsView, id);
            if (secondOffsetBar == null) break bind;
            ControlsBinding controlsBinding = new ControlsBinding((LinearLayoutCompat) controlsView,
                    firstLevelButton, secondLevelButton, scaleButton, firstOffsetButton, secondOffsetButton,
                    firstLevelBar, secondLevelBar, scaleBar, firstOffsetBar, secondOffsetBar);

            // Back to root for the last lookup, so a missing panel is reported through root's
            // resources.
            parent = root;
            id = 2131230957;
            View panel = ViewFinder.findChild(root, id);
            if (panel == null) break bind;

            // viewBinding stays null unless every lookup above succeeded; that null is the only
            // failure signal tested below.
            viewBinding = new EditActivityBinding(0);
            viewBinding.bannerLayout = bannerLayout;
            viewBinding.compareButton = compareButton;
            viewBinding.imageView = imageView;
            viewBinding.progressBar = progressBar;
            viewBinding.saveButton = saveButton;
            viewBinding.hintText = textView;
            viewBinding.backButton = backButton;
            viewBinding.controls = controlsBinding;
            viewBinding.panel = panel;
        }
        // For example, if the scale bar is missing, id is 2131230990 and parent is controlsView.
        // getResourceName turns that ID into its resource name for the exception message.
        if (viewBinding == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }

        // The inflated root must be a LinearLayoutCompat; any other root type fails this cast.
        final LinearLayoutCompat contentRoot = (LinearLayoutCompat) root;
        setContentView(contentRoot);
        this.binding = viewBinding;

        // On Android 15+ the root view gets its own insets listener
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeInsetsListener insetsHandler = new EdgeInsetsListener(12);
            ViewCompat.setOnApplyWindowInsetsListener(contentRoot, insetsHandler);
        }

        // The decor view's insets are passed on to the panel view
        View panel = (View) binding.panel;
        // Set on the decor view outside the version check, so it applies on every API level,
        // unlike the root listener above.
        getWindow().getDecorView().setOnApplyWindowInsetsListener(new NavBarInsetListener(this, panel));

        ((Button) binding.backButton).setOnClickListener(new EditClickListener(this, 0));
        ((Button) binding.saveButton).setOnClickListener(new EditClickListener(this, 6));

        ((Button) binding.compareButton).setOnTouchListener(new EditTouchListener(this, 0));
        ((EditImageView) binding.imageView).setOnTouchListener(new EditTouchListener(this, 1));

        ((LinearLayoutCompat) ((ControlsBinding) binding.controls).panel).setOnTouchListener(new ConsumeTouchListener());

        ((SeekBar) ((ControlsBinding) binding.controls).firstLevelBar).setMax(255);
        ((SeekBar) ((ControlsBinding) binding.controls).secondLevelBar).setMax(255);
        ((SeekBar) ((ControlsBinding) binding.controls).firstOffsetBar).setMax(510);
        ((SeekBar) ((ControlsBinding) binding.controls).secondOffsetBar).setMax(510);
        ((SeekBar) ((ControlsBinding) binding.controls).scaleBar).setMax(200);

        ((SeekBar) ((ControlsBinding) binding.controls).firstLevelBar).setProgress(127);
        ((SeekBar) ((ControlsBinding) binding.controls).secondLevelBar).setProgress(127);
        ((SeekBar) ((ControlsBinding) binding.controls).firstOffsetBar).setProgress(255);
        ((SeekBar) ((ControlsBinding) binding.controls).secondOffsetBar).setProgress(255);
        ((SeekBar) ((ControlsBinding) binding.controls).scaleBar).setProgress(100);

        ((SeekBar) ((ControlsBinding) binding.controls).firstLevelBar).setOnSeekBarChangeListener(new SeekBarListener(this, 0));
        ((SeekBar) ((ControlsBinding) binding.controls).secondLevelBar).setOnSeekBarChangeListener(new SeekBarListener(this, 1));
        ((SeekBar) ((ControlsBinding) binding.controls).firstOffsetBar).setOnSeekBarChangeListener(new SeekBarListener(this, 2));
        ((SeekBar) ((ControlsBinding) binding.controls).secondOffsetBar).setOnSeekBarChangeListener(new SeekBarListener(this, 3));
        ((SeekBar) ((ControlsBinding) binding.controls).scaleBar).setOnSeekBarChangeListener(new SeekBarListener(this, 4));

        ((ImageButton) ((ControlsBinding) binding.controls).firstLevelButton).setOnClickListener(new EditClickListener(this, 1));
        ((ImageButton) ((ControlsBinding) binding.controls).secondLevelButton).setOnClickListener(new EditClickListener(this, 2));
        ((ImageButton) ((ControlsBinding) binding.controls).firstOffsetButton).setOnClickListener(new EditClickListener(this, 3));
        ((ImageButton) ((ControlsBinding) binding.controls).secondOffsetButton).setOnClickListener(new EditClickListener(this, 4));
        ((ImageButton) ((ControlsBinding) binding.controls).scaleButton).setOnClickListener(new EditClickListener(this, 5));

        ((LinearLayoutCompat) ((ControlsBinding) binding.controls).panel).setVisibility(View.INVISIBLE);
        ((PLsAdaptiveBannerLayout) binding.bannerLayout).loadAd(this, "ca-app-pub-0000000000000000/0000000000");

        // The seek bars above got their maximum before their progress, because the default maximum
        // is 100. Setting 127 or 255 first would be clamped to 100. Their listeners were attached
        // after the start values were set, so those values never reach SeekBarListener. Within
        // this class, only onResume re-enables the controls, and only once ready is true.
        setControlsEnabled(false);

        // Registered with this activity as lifecycle owner and enabled from the start, so it is
        // active only while the activity is at least started.
        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, new BackPressedCallback(this, 1));
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // The flag brackets the superclass call, so it is true only while saved view state is
        // being restored.
        restoring = true;
        super.onRestoreInstanceState(savedInstanceState);
        restoring = false;
    }

    @Override
    public final void onResume() {
        // adView may be null, so resume is skipped in that case.
        final BannerAdView adView = ((PLsAdaptiveBannerLayout) binding.bannerLayout).adView;
        if (adView != null) {
            adView.resume();
        }

        final var ad = InterstitialAdManager.Companion.getInstance();
        if (!ad.loading) {
            // Reloads only when no load is in flight and either no ad is cached or its age exceeds
            // ttlMillis. For example, an ad loaded 6000 ms ago with ttlMillis 5000 gives 6000 >
            // 5000, so a new load starts.
            if ((ad.interstitialAd == null) || (System.currentTimeMillis() - ad.loadedAt) > ad.ttlMillis) {
                ad.loadAd();
            }
        }

        // ready is false on the first resume, because focus arrives later. Only later resumes take
        // this branch. It shows the panel at once without animation, even if it was faded out
        // before the pause.
        if (ready) {
            ((ProgressBar) binding.progressBar).setVisibility(View.GONE);

            setControlsEnabled(true);
            fadePanelIn(false);

            ((EditImageView) binding.imageView).setAlpha(1.0f);
        }
        super.onResume();
    }

    @Override
    public final void onPause() {
        final BannerAdView adView = ((PLsAdaptiveBannerLayout) binding.bannerLayout).adView;
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        ((PLsAdaptiveBannerLayout) binding.bannerLayout).destroy();
        super.onDestroy();
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // ready is set before the thread starts, so later focus gains, including after a resume,
        // never start a second task.
        if (z && !ready) {
            ready = true;
            ((ProgressBar) binding.progressBar).setVisibility(View.VISIBLE);

            // The Handler is bound to the main looper so the worker thread can post results back
            // to the UI thread.
            final var handler = new Handler(getMainLooper());
            final var thread = new Thread(new BitmapIoTask(this, handler, 1));
            thread.start();
        }
    }

    /**
     * With z false the panel appears at full opacity at once. With z true it starts transparent
     * and a 300 ms accelerating animator runs from 0 to 1. The animator has no target view, so any
     * change to the panel while it runs comes from its listeners.
     */
    public final void fadePanelIn(final boolean z) {
        final var root = (LinearLayoutCompat) ((ControlsBinding) binding.controls).panel;
        if (!z) {
            root.setVisibility(View.VISIBLE);
            root.setAlpha(1.0f);
            return;
        }

        root.setVisibility(View.VISIBLE);
        // Alpha is zeroed before the animator starts, so the panel does not flash at full opacity
        // before the first frame.
        root.setAlpha(0.0f);

        final var animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(300L);
        animator.addListener(new AnimationEndListener(this, 3));
        animator.addUpdateListener(new ProgressUpdateListener(this, 2));
        animator.start();
    }

    /**
     * The mirror of fadePanelIn. With z false the panel becomes INVISIBLE at once and keeps its
     * layout space. With z true it stays VISIBLE at alpha 1 while a 300 ms animator runs from 1 to
     * 0. This method itself never hides it on that path.
     */
    public final void fadePanel(final boolean z) {
        final var root = (LinearLayoutCompat) ((ControlsBinding) binding.controls).panel;
        if (!z) {
            root.setVisibility(View.INVISIBLE);
            root.setAlpha(0.0f);
            return;
        }

        root.setVisibility(View.VISIBLE);
        root.setAlpha(1.0f);

        final var animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(300L);
        animator.addListener(new AnimationEndListener(this, 0));
        animator.addUpdateListener(new ProgressUpdateListener(this, 3));
        animator.start();
    }

    // When z is set, the panel background turns transparent and every view but the given bar is hidden.
    public static final void applyDim(final EditActivity editActivity, final LinearLayoutCompat linearLayoutCompat, final SeekBar seekBar, final boolean z) {
        if (z) {
            // Transparent while dimmed; otherwise the background returns to a color resource.
            linearLayoutCompat.setBackgroundColor(0x00000000);
        } else {
            linearLayoutCompat.setBackgroundColor(ContextCompat.getColor(editActivity, 2131034179));
        }
        setChildrenAlpha(linearLayoutCompat, seekBar, z);
    }

    // Walks the view tree and hides (or shows) every leaf view except the given bar.
    public static void setChildrenAlpha(final ViewGroup viewGroup, final SeekBar seekBar, final boolean z) {
        // Recurses into nested groups without changing the groups' own alpha, so only leaf views
        // change. The given bar is skipped by identity at any depth. Only alpha changes: hidden
        // views stay laid out and can still receive touches.
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            final var childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                setChildrenAlpha((ViewGroup) childAt, seekBar, z);
            } else if (childAt != seekBar) {
                if (z) {
                    childAt.setAlpha(0.0f);
                } else {
                    childAt.setAlpha(1.0f);
                }
            }
        }
    }

    /**
     * Covers only the back, save and compare buttons and the image view. The seek bars and the
     * panel's image buttons are not touched here.
     */
    public final void setControlsEnabled(final boolean z) {
        ((Button) binding.backButton).setEnabled(z);
        ((Button) binding.saveButton).setEnabled(z);
        ((Button) binding.compareButton).setEnabled(z);
        ((EditImageView) binding.imageView).setEnabled(z);
    }
}
