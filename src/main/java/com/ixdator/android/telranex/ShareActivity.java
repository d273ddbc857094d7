/*
 * Screen with a preview image, three action buttons, a progress bar and an adaptive banner ad.
 * onCreate binds every required view by hand and throws if one is missing, then wires listeners
 * and disables the buttons. On the first window focus it shows the progress bar and starts a
 * BackgroundTask on a new thread, and any later onResume re-enables the buttons.
 * showInterstitialAd shows a loaded interstitial with show callbacks attached, or reports failure
 * through a ShareCallback when none is loaded. navigateAfterAd then finishes the screen or opens
 * MainActivity, depending on two flags set outside this class.
 */
package com.ixdator.android.telranex;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.widget.LinearLayoutCompat;

import ads.BannerAdView;

import app.telranex.listeners.BackPressedCallback;
import app.telranex.listeners.ShareCallback;
import app.telranex.listeners.ShareClickListener;

import com.google.android.gms.internal.ads.fc;
import com.ixdator.android.plslibrary.PLsAdaptiveBannerLayout;

import app.ads.AdsInitTask;
import app.ads.AdsInitializer;
import app.ads.InterstitialAdManager;
import app.ads.InterstitialShowCallback;
import app.ads.NavBarInsetListener;

import databinding.ShareActivityBinding;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import i1.L_2;

import edge.EdgeInsetsListener;

import java.util.WeakHashMap;

import m1.j_2;

import app.dispatch.BackgroundTask;

import analytics.AnalyticsHolder;

import views.ViewFinder;

public final class ShareActivity extends AppCompatActivity {
	/**
	 * Data URI of the launching intent, read in onCreate.
	 */
	public Uri shareUri;
	/**
	 * Not assigned here; onDestroy dismisses it only if it is non-null and showing.
	 */
	public AlertDialog ratingDialog;
	/**
	 * Latches to true on first window focus so the background task starts once per instance, and
	 * gates re-enabling the buttons in onResume.
	 */
	public boolean adRequested;
	/**
	 * Starts as an empty string and becomes "new" or "restore" in onCreate, depending on whether
	 * saved state was passed in.
	 */
	public String restoreState;
	/**
	 * Read by navigateAfterAd and checked before openMainAfterAd, so it wins when both are true.
	 */
	public boolean finishAfterAd;
	public boolean openMainAfterAd;
	public ShareActivityBinding binding;

	{
		restoreState = "";
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Ensure ads are initialized at least once
		AdsInitializer.initializeOnce(new AdsInitTask());

		final View view = getLayoutInflater().inflate(2131427359, null, false);
		// Holds the ID of the view being looked up, so the error below names the first missing
		// view. For example, if the share button lookup returns null, the nesting falls through
		// with 2131231050.
		int missingId = 2131230787;
		final PLsAdaptiveBannerLayout bannerLayout = (PLsAdaptiveBannerLayout) ViewFinder.findChild(view, 2131230787);
		if (bannerLayout != null) {
			missingId = 2131230957;
			final View navigationSpace = ViewFinder.findChild(view, 2131230957);
			if (navigationSpace != null) {
				missingId = 2131231050;
				final Button shareButton = (Button) ViewFinder.findChild(view, 2131231050);
				if (shareButton != null) {
					missingId = 2131231051;
					final ImageView previewImage = (ImageView) ViewFinder.findChild(view, 2131231051);
					if (previewImage != null) {
						missingId = 2131231052;
						final ProgressBar progressBar = (ProgressBar) ViewFinder.findChild(view, 2131231052);
						if (progressBar != null) {
							missingId = 2131231053;
							final Button shareOtherButton = (Button) ViewFinder.findChild(view, 2131231053);
							if (shareOtherButton != null) {
								missingId = 2131231054;
								final Button saveButton = (Button) ViewFinder.findChild(view, 2131231054);
								if (saveButton != null) {
									// The inflated view itself is cast to the root layout; a
									// different root type would throw ClassCastException.
									final LinearLayoutCompat root = (LinearLayoutCompat) view;
									final ShareActivityBinding vb = new ShareActivityBinding(root, bannerLayout, navigationSpace,
											shareButton, previewImage, progressBar, shareOtherButton, saveButton);
									setContentView(root);
									binding = vb;
									// The EdgeInsetsListener is attached only on API 35 and above;
									// older versions skip it.
									if (Build.VERSION.SDK_INT >= 35) {
										final EdgeInsetsListener insetsCallback = new EdgeInsetsListener(12);
										ViewCompat.setOnApplyWindowInsetsListener(root, insetsCallback);
									}
									// Unlike the API-gated listener above, this decor-view
									// listener is set on every API level and passes the navigation
									// spacer to NavBarInsetListener.
									getWindow().getDecorView().setOnApplyWindowInsetsListener(
											new NavBarInsetListener(this, (View) binding.navigationSpace));
									if (savedInstanceState != null) {
										restoreState = "restore";
									} else {
										restoreState = "new";
									}
									shareUri = getIntent().getData();  // may be null

									((Button) binding.saveButton).setOnClickListener(new ShareClickListener(this, 0));

									((Button) binding.shareButton).setOnClickListener(new ShareClickListener(this, 1));

									((Button) binding.shareOtherButton).setOnClickListener(new ShareClickListener(this, 2));

									((PLsAdaptiveBannerLayout) binding.bannerLayout).loadAd(this, "ca-app-pub-0000000000000000/0000000000");

									// Any Throwable from analytics is swallowed so that logging
									// cannot abort onCreate.
									try {
										AnalyticsHolder.getInstance().tracker.logEvent(null, null,
												"int_ad_m_show_activity",
												false);
									} catch (final Throwable ignored) {}

									// On a fresh launch onResume runs before the first focus,
									// while adRequested is still false, so the buttons stay
									// disabled until something else enables them or a later
									// onResume runs.
									setButtonsEnabled(false);

									// Handle back presses
									OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, (
											new BackPressedCallback(this, 2)
									));
									return;
								}
							}
						}
					}
				}
			}
		}
		// Reached only when one of the lookups returned null; the message carries the resource
		// name of that view's ID.
		final String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void onDestroy() {
		((PLsAdaptiveBannerLayout) binding.bannerLayout).destroy();
		if (ratingDialog != null && ratingDialog.isShowing()) {
			ratingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		// The banner's ad view can be null, so it is paused only when present.
		final BannerAdView adView = ((PLsAdaptiveBannerLayout) binding.bannerLayout).adView;
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		// Buttons are re-enabled only after the background work has been requested, for example on
		// returning from another screen.
		if (adRequested) {
			setButtonsEnabled(true);
		}
		final BannerAdView adView = ((PLsAdaptiveBannerLayout) binding.bannerLayout).adView;
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	@Override
	public final void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// A recreated activity starts again with adRequested false, so the task runs once per
		// instance.
		if (hasFocus && !adRequested) {
			adRequested = true;

			((ProgressBar) binding.progressBar).setVisibility(View.VISIBLE);

			// The work runs on a plain thread with code 4 and this activity, off the main thread.
			final Thread thread = new Thread(new BackgroundTask(4, this));

			thread.start();
		}
	}

	/**
	 * finishAfterAd takes precedence; if neither flag is set, nothing happens. The transition
	 * override applies only in the finish branch, after the buttons are disabled and finish() is
	 * called.
	 */
	public final void navigateAfterAd(final boolean clearPendingTransition) {
		if (finishAfterAd) {
			setButtonsEnabled(false);
			finish();

			if (clearPendingTransition) {
				overridePendingTransition(
						2130771994,
						2130771997
				);
			}
		} else if (openMainAfterAd) {
			final Intent intent = new Intent(this, MainActivity.class);
			// With NEW_TASK and CLEAR_TOP, an existing MainActivity in the task comes to the top
			// and the activities above it are cleared; this branch does not call finish on this
			// screen.
			intent.setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_CLEAR_TOP
			);
			startActivity(intent);
		}
	}

	public final void setButtonsEnabled(final boolean enabled) {
		((Button) binding.saveButton).setEnabled(enabled);
		((Button) binding.shareButton).setEnabled(enabled);
		((Button) binding.shareOtherButton).setEnabled(enabled);
	}

	public final void showInterstitialAd() {
		final InterstitialAdManager manager = InterstitialAdManager.Companion.getInstance();
		// Callback 0 is invoked directly when no ad is loaded and also handed to
		// InterstitialShowCallback, while callback 1 goes to the same listener in the other slot.
		final ShareCallback propagateOnShowFailed = new ShareCallback(this, 0);
		final ShareCallback onDismissed = new ShareCallback(this, 1);
		try {
			AnalyticsHolder.getInstance().tracker.logEvent(null, null,
					"int_ad_m_show_try",
					false);
		} catch (final Throwable ignored) {}
		final n1.a_2 ad = manager.interstitialAd;
		if (ad != null) {
			final InterstitialShowCallback listener = new InterstitialShowCallback(manager, onDismissed, propagateOnShowFailed);
			final fc adImpl = (fc) ad;
			try {
				// Keeps the RemoteException handler valid for the compiler
				if (false) {
					throw (RemoteException) null;
				}
				// Hand the show callback to the ad's remote callback holder
				final L_2 callbackHolder = adImpl.c;
				if (callbackHolder != null) {
					callbackHolder.R1(new i1.t_2(listener));
				}
			} catch (final RemoteException e) {
				// A failed remote registration is only logged, and the method goes on to show the
				// ad.
				j_2.i("#007 Could not call remote method.", e);
			}
			// Shows the interstitial on this activity whether or not the callback was registered.
			ad.b(this);
		} else {
			// No loaded ad is available
			propagateOnShowFailed.invoke();
			// The "null" event is logged after the failure callback has already run, and any
			// analytics error is ignored.
			try {
				AnalyticsHolder.getInstance().tracker.logEvent(null, null,
						"int_ad_m_show_null",
						false);
			} catch (final Throwable ignored) {}
		}
	}
}
