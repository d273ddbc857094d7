/*
 * Runs a four-screen consent flow: ad-type choice, partner list, non-personalized agreement and
 * analytics choice, with one screen layout left visible after each horizontal slide. Companion
 * methods start it for a result, passing app name and icon resource extras. Button listeners wired
 * in onCreate record the ad choice in the consent SDK's ConsentInformation and in
 * ConsentPreferences, then slide to the analytics screen. There, allow or deny saves the choices,
 * sets RESULT_OK and finishes. currentScreenType is the shared state: each navigation method sets
 * it before sliding, onBackPressed switches on it, and it survives recreation through the saved
 * instance state. The partner list is fetched on a worker thread the first time the window gains
 * focus, and the result is posted back to the main thread.
 */
package com.ixdator.android.plslibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ixdator.android.plslibrary.PLsConsentActivity.Companion.ScreenType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

/**
 * Activity responsible for gathering the user's consent with regards to ad personalization, as
 * well as recording their preference for analytics.
 *
 * The activity slides between screens to indicate the navigation structure.
 */
public final class PLsConsentActivity extends AppCompatActivity
{
    // Companion / Static Field(s) / Method(s)

    public static final class Companion
    {
        /**
         * Starts the activity and returns true only when ConsentPreferences reports no recorded
         * consent while its state is personalized or non-personalized. Otherwise it starts nothing
         * and returns false, so the caller knows whether a result will arrive under requestCode.
         */
        public static boolean launchIfConsentNeeded(@NonNull AppCompatActivity activity,
                                                    @StringRes int appNameRes,
                                                    @DrawableRes int appIconRes,
                                                    int requestCode)
        {
            if (!ConsentPreferences.INSTANCE.isConsentRecorded()
                    && (ConsentPreferences.INSTANCE.isNonPersonalized() ||
                            ConsentPreferences.INSTANCE.isPersonalized())) {
                startConsentActivity(activity, appNameRes, appIconRes, requestCode);
                return true;
            } else {
                return false;
            }
        }
        
        /**
         * Puts the two resource ids under the keys onCreate reads, where an id of 0 leaves that
         * view untouched. The result reaches the caller's onActivityResult with requestCode, and
         * this class sets RESULT_OK only after the analytics choice is saved.
         */
        public static void startConsentActivity(@NonNull AppCompatActivity activity,
                                                @StringRes int appNameRes,
                                                @DrawableRes int appIconRes,
                                                int requestCode)
        {
            Intent intent = new Intent(
                    activity,
                    PLsConsentActivity.class
            );
            intent.putExtra( "app_name_res" , appNameRes );
            intent.putExtra( "app_icon_res" , appIconRes );
            activity.startActivityForResult(intent, requestCode);
        }
        
        // Nested Type(s)

        enum ScreenType
        {
            /**
             * Each value maps to one screen layout in onCreate. The value is saved as a
             * Serializable, and enums serialize by name, so renaming a constant stops a saved
             * screen from being restored.
             */
            AdTypeSelect,
            Partners,
            NonPersonalized,
            Analytics
        }
    }

    /**
     * Held so onDestroy can dismiss the deny-confirmation dialog if it is still showing.
     */
    private AlertDialog consentDialog;
    /**
     * Set on the first window focus so the partner fetch starts at most once per activity
     * instance; a recreated activity starts with false and fetches again.
     */
    private boolean partnersLoaded = false;
    /**
     * The screen being shown or slid to. It is set before every slide, read by onBackPressed, and
     * written in onSaveInstanceState.
     */
    private ScreenType currentScreenType;
    
    @NonNull static public final Companion Companion = new Companion();
    
    /**
     * Wired to npaBackButton; it does the same reverse slide to the ad-type screen as pressing
     * back on the NonPersonalized screen.
     */
    @SuppressWarnings( "unused" )
    public static final void backFromNonPersonalized( PLsConsentActivity activity )
    {
        activity.showAdTypeSelectFromNonPersonalized();
    }

    @SuppressWarnings( "unused" )
    public static final void backFromPartners( PLsConsentActivity activity ) {
        activity.showAdTypeSelectFromPartners();
    }

    /**
     * Used after the user agrees on the non-personalized screen, so the analytics screen slides in
     * over that layout instead of the ad-type layout.
     */
    public static final void showAnalyticsFromNonPersonalized( PLsConsentActivity activity ) {
        activity.currentScreenType = ScreenType.Analytics;

        LinearLayoutCompat analyticsLayout = activity.findCachedView( R.id.analyticsLayout );
        View targetView = analyticsLayout;

        LinearLayoutCompat nonPersonalizedLayout = activity.findCachedView( R.id.nonPersonalizedLayout );
        View currentView = nonPersonalizedLayout;

        activity.slideScreens(targetView, currentView );
    }

    
    /**
     * Reached from the personalized-ad button, so analytics slides in directly over the ad-type
     * screen.
     */
    @SuppressWarnings( "unused" )
    public static final void showAnalytics( PLsConsentActivity activity ) {
        activity.currentScreenType = ScreenType.Analytics;

        LinearLayoutCompat analyticsLayout = activity.findCachedView( R.id.analyticsLayout );
        View targetView = analyticsLayout;

        LinearLayoutCompat adTypeSelectLayout = activity.findCachedView( R.id.adTypeSelectLayout );
        View currentView = adTypeSelectLayout;

        activity.slideScreens(targetView, currentView );
    }

    /**
     * Only shows the agreement screen; the non-personalized state is recorded later, by
     * npaAgreeButton.
     */
    @SuppressWarnings( "unused" )
    public static final void showNonPersonalized( PLsConsentActivity activity ) {
        activity.currentScreenType = ScreenType.NonPersonalized;

        LinearLayoutCompat nonPersonalizedLayout = activity.findCachedView( R.id.nonPersonalizedLayout );
        View targetView = nonPersonalizedLayout;

        LinearLayoutCompat adTypeSelectLayout = activity.findCachedView( R.id.adTypeSelectLayout );
        View currentView = adTypeSelectLayout;

        activity.slideScreens(targetView, currentView);
    }

    /**
     * The partner text is set whenever the worker's result is posted, which may happen after this
     * slide has finished.
     */
    @SuppressWarnings( "unused" )
    public static final void showPartners( PLsConsentActivity activity ) {
        activity.currentScreenType = ScreenType.Partners;
        LinearLayoutCompat partnersLayout = activity.findCachedView( R.id.partnersLayout );
        View targetView = partnersLayout;

        LinearLayoutCompat adTypeSelectLayout = activity.findCachedView( R.id.adTypeSelectLayout );
        View currentView = adTypeSelectLayout;

        activity.slideScreens(targetView, currentView);
    }
    
    /**
     * Turns off every navigation and choice button, including those on hidden screens, so no
     * second slide or choice starts during an animation. onBackPressed reads this state too.
     */
    public final void setButtonsClickable(boolean clickable) {
        Button partnersButton = findCachedView( R.id.adTypeSelectPartnersButton);
        partnersButton.setClickable(clickable);

        Button personalizedAdButton = findCachedView( R.id.adTypeSelectPersonalizedAdButton) ;
        personalizedAdButton.setClickable(clickable);

        Button nonPersonalizedAdButton = findCachedView( R.id.adTypeSelectNonPersonalizedAdButton);
        nonPersonalizedAdButton.setClickable(clickable);

        Button partnersPrivacyButton = findCachedView( R.id.partnersPrivacyPolicyButton);
        partnersPrivacyButton.setClickable(clickable);

        Button partnersBackButton = findCachedView( R.id.partnersBackButton);
        partnersBackButton.setClickable(clickable);

        Button npaPrivacyButton = findCachedView( R.id.npaPrivacyPolicyButton);
        npaPrivacyButton.setClickable(clickable);

        Button npaBackButton = findCachedView( R.id.npaBackButton);
        npaBackButton.setClickable(clickable);

        Button npaAgreeButton = findCachedView( R.id.npaAgreeButton);
        npaAgreeButton.setClickable(clickable);

        Button analyticsPrivacyButton = findCachedView( R.id.analyticsPrivacyPolicyButton);
        analyticsPrivacyButton.setClickable(clickable);

        Button analyticsAllowButton = findCachedView( R.id.analyticsAllowButton);
        analyticsAllowButton.setClickable(clickable);

        Button analyticsDenyButton = findCachedView( R.id.analyticsDenyButton);
        analyticsDenyButton.setClickable(clickable);
    }

    /**
     * Slides targetView in from the right while currentView leaves to the left over 200 ms, using
     * currentView's width as the distance. With a width of 1080 and an animated fraction of 0.5,
     * target sits at 540 and current at -540. At the end, target is at 0 and current at -1080, and
     * then current is hidden.
     */
    private void slideScreens(final View targetView, final View currentView)
    {
        setButtonsClickable(false);
        final float width = (float)currentView.getWidth();
        // Both views are made opaque and visible first, because an earlier slide left its outgoing
        // view at alpha 0 and hidden.
        targetView.setAlpha(1.0f);
        ViewVisibility.show(targetView);
        currentView.setAlpha(1.0f);
        ViewVisibility.show(currentView);

        // Placing the target one full width to the right keeps it off-screen until the first
        // animation frame.
        targetView.setTranslationX(width);
        currentView.setTranslationX(0.0f);

        
        ValueAnimator translateAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        translateAnimator.setInterpolator(new AccelerateInterpolator());
        translateAnimator.setDuration(200L);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(@NonNull ValueAnimator it) {
                final float fraction = it.getAnimatedFraction();
                targetView.setTranslationX(width * (1.0f - fraction));
                currentView.setTranslationX(-width * fraction);
            }
        });

        translateAnimator.addListener(new AnimatorListenerAdapter() {
            // Only the outgoing view is hidden, and the target stays at 0 as the new visible
            // screen. Re-enabling the buttons here also re-enables back, since onBackPressed
            // checks a button's clickable state.
            @Override public final void onAnimationEnd(@NonNull Animator animation) {
                currentView.setAlpha(0.0f);
                ViewVisibility.hide(currentView);
                setButtonsClickable(true);
            }
        });

        translateAnimator.start();
    }

    /**
     * Mirror of slideScreens for backward moves: the target starts at -width and enters from the
     * left while the current view leaves to the right. With a width of 1080 and a fraction of
     * 0.25, target is at -810 and current at 270.
     */
    private void slideScreensReverse(final View targetView, final View currentView)
    {
        setButtonsClickable(false);
        final float width = (float) currentView.getWidth();
        targetView.setAlpha(1.0f);
        ViewVisibility.show(targetView);
        currentView.setAlpha(1.0f);
        ViewVisibility.show(currentView);

        targetView.setTranslationX(-width);
        currentView.setTranslationX(0.0f);


        ValueAnimator translateAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        translateAnimator.setInterpolator(new AccelerateInterpolator());
        translateAnimator.setDuration(200L);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(@NonNull ValueAnimator it) {
                final float fraction = it.getAnimatedFraction();
                targetView.setTranslationX(-width * (1.0f - fraction));
                currentView.setTranslationX(width * fraction);
            }
        });

        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public final void onAnimationEnd(@NonNull Animator animation) {
                currentView.setAlpha(0.0f);
                ViewVisibility.hide(currentView);
                setButtonsClickable(true);
            }
        });

        translateAnimator.start();
    }

    @Override
    public final void onBackPressed() {
        // AdTypeSelect matches no case and super is never called, so back never closes this
        // activity.
        // While a slide runs the buttons are not clickable and back is ignored too, so no second
        // slide overlaps it and hides both screens.
        if (!findCachedView(R.id.partnersBackButton).isClickable()) return;
        switch (currentScreenType) {
            case Partners:
                showAdTypeSelectFromPartners();
                break;
            case NonPersonalized:
                showAdTypeSelectFromNonPersonalized();
                break;
            case Analytics:
                //Only go back from analytics screen to ad type selection screen when user is not currently
                //non-personalized.
                switch( ConsentPreferences.INSTANCE.getPersonalizationState() ) {
                    case Personalized:
                        showAdTypeSelectFromAnalytics();
                        break;
                    // The user reached analytics from the agreement screen, so back slides there
                    // rather than to the ad-type screen.
                    case NonPersonalized:
                        currentScreenType = ScreenType.NonPersonalized;

                        LinearLayoutCompat nonPersonalizedLayout = findCachedView( R.id.nonPersonalizedLayout );
                        View targetView = nonPersonalizedLayout;

                        LinearLayoutCompat analyticsLayout = findCachedView( R.id.analyticsLayout );
                        View currentView = analyticsLayout;

                        slideScreensReverse(targetView, currentView );
                        break;
                    // An unknown state is handled like Personalized and returns to the ad-type
                    // screen.
                    case Unknown:
                        showAdTypeSelectFromAnalytics();
                        break;
                }

                break;
        }


    }

    @Override public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.pls_consent_activity);

        // A missing extra reads as 0, which counts as not given, so the layout's own name text and
        // icon stay.
        int consentActivityAppNameRes = getIntent().getIntExtra("app_name_res", 0);
        if (consentActivityAppNameRes != 0) {
            TextView appNameTextView = findCachedView( R.id.appNameTextView );
            appNameTextView.setText((CharSequence)getString(consentActivityAppNameRes));
        }
        int consentActivityAppIconRes = getIntent().getIntExtra("app_icon_res", 0);
        if (consentActivityAppIconRes != 0) {
            ImageView appIconImageView = findCachedView( R.id.appIconImageView);
            appIconImageView.setImageDrawable(
                    getDrawable( consentActivityAppIconRes )
            );
        }

        // On recreation the saved screen is restored; a missing value, or one that is not a
        // ScreenType, falls back to AdTypeSelect.
        if( savedInstanceState != null )
        {
            Serializable potentialScreen = savedInstanceState.getSerializable( "current_screen" );
            ScreenType storedScreen = potentialScreen instanceof ScreenType ?
                                    (ScreenType)potentialScreen                :
                                    null;
            currentScreenType = storedScreen != null ? storedScreen : ScreenType.AdTypeSelect;
        }
        else{
            currentScreenType = ScreenType.AdTypeSelect;
        }
        StringBuilder builder = new StringBuilder( "PLsConsentActivity-onCreate() - " );
        builder.append( currentScreenType.name() );
        // Every ScreenType value has a layout in this chain, so the restored screen is chosen
        // directly.
        LinearLayoutCompat currentScreenLayout_ = findCachedView( Objects.requireNonNull(
                currentScreenType == ScreenType.AdTypeSelect   ?
                R.id.adTypeSelectLayout                          :
                currentScreenType == ScreenType.Partners       ?
                R.id.partnersLayout                              :
                currentScreenType == ScreenType.NonPersonalized?
                R.id.nonPersonalizedLayout                       :
                currentScreenType == ScreenType.Analytics      ?
                R.id.analyticsLayout                             :
                null) );
        View targetView = currentScreenLayout_;

        // The screen is placed at translation 0 with no animation, so a recreated activity opens
        // straight on the saved screen.
        targetView.setAlpha(1.0f);
        ViewVisibility.show(targetView);
        targetView.setTranslationX(0.0f);

        // All three privacy-policy buttons open the same policy through PrivacyPolicyLauncher.
        Button partnerButton = findCachedView( R.id.partnersPrivacyPolicyButton );
        partnerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public final void onClick( View it )
            {
                PrivacyPolicyLauncher.INSTANCE.openPrivacyPolicy(
                        PLsConsentActivity.this
                );
            }
        });

        Button npaButton = findCachedView(R.id.npaPrivacyPolicyButton);
        npaButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PrivacyPolicyLauncher.INSTANCE.openPrivacyPolicy(PLsConsentActivity.this);
            }
        });

        Button analyticsButton = findCachedView( R.id.analyticsPrivacyPolicyButton );
        analyticsButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PrivacyPolicyLauncher.INSTANCE.openPrivacyPolicy(PLsConsentActivity.this);
            }
        });

        Button adTypeSelectPartnersButton = findCachedView( R.id.adTypeSelectPartnersButton );
        adTypeSelectPartnersButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                showPartners(PLsConsentActivity.this);
            }
        });
        
        // PERSONALIZED is recorded both in the consent SDK and in ConsentPreferences before
        // sliding. The analytics screen's back handling later reads that preference state.
        Button adTypeSelectPersonalizedAdButton = findCachedView(R.id.adTypeSelectPersonalizedAdButton);
        adTypeSelectPersonalizedAdButton.setOnClickListener(new View.OnClickListener() { 
            public final void onClick(View it) {
                ConsentInformation info = ConsentInformation.getInstance( PLsConsentActivity.this );
                info.setConsentStatus(ConsentStatus.PERSONALIZED);
                ConsentPreferences.INSTANCE.setPersonalizationState(ConsentPreferences.PersonalizationState.Personalized);
                showAnalytics(PLsConsentActivity.this);
            }
        });

        Button adTypeSelectNonPersonalizedAdButton = findCachedView(R.id.adTypeSelectNonPersonalizedAdButton);
        adTypeSelectNonPersonalizedAdButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                showNonPersonalized(PLsConsentActivity.this);
            }
        });
        
        Button partnersBackButton = findCachedView( R.id.partnersBackButton );
        partnersBackButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) { backFromPartners(PLsConsentActivity.this); }
        });
        
        Button npaBackButton = findCachedView( R.id.npaBackButton );
        npaBackButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                backFromNonPersonalized(PLsConsentActivity.this);
            }
        });
        // Agreement records NON_PERSONALIZED in both places, which makes back from analytics
        // return to this screen.
        Button npaAgreeButton = findCachedView( R.id.npaAgreeButton );
        npaAgreeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                ConsentInformation info = ConsentInformation.getInstance( PLsConsentActivity.this );
                info.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                ConsentPreferences.INSTANCE.setPersonalizationState(ConsentPreferences.PersonalizationState.NonPersonalized);
                showAnalyticsFromNonPersonalized(PLsConsentActivity.this);
            }
        });

        // Allow saves the choices, returns RESULT_OK and closes. This and the two deny paths are
        // the only places in this class that set a result.
        Button analyticsAllowButton = findCachedView( R.id.analyticsAllowButton );
        analyticsAllowButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                ConsentPreferences.INSTANCE.setAnalyticsChoice(ConsentPreferences.AnalyticsChoice.Allowed);
                ConsentPreferences.INSTANCE.saveChoices();
                PLsConsentActivity.this.setResult( RESULT_OK );
                PLsConsentActivity.this.finish();
            }
        });

        Button analyticsDenyButton = findCachedView( R.id.analyticsDenyButton );
        analyticsDenyButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // When this check is true, a non-cancelable dialog asks the user to confirm. Its
                // positive button records Denied, saves, and finishes with RESULT_OK. Its neutral
                // button only closes the dialog and leaves the user on the analytics screen. When
                // the check is false, the denial is saved at once.
                if( a.a.a.a.c.c() ) {
                    // The dialog is stored on the activity so onDestroy can dismiss it; back and
                    // outside taps cannot close it because it is non-cancelable.
                    PLsConsentActivity.setConsentDialog(PLsConsentActivity.this, new AlertDialog.Builder( PLsConsentActivity.this )
                            .setMessage(R.string.pls_consent_analytics_dialog_message)
                            .setPositiveButton(R.string.pls_consent_analytics_dialog_ok, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick( DialogInterface dialog, int which) {
                                    ConsentPreferences.INSTANCE.setAnalyticsChoice(ConsentPreferences.AnalyticsChoice.Denied);
                                    ConsentPreferences.INSTANCE.saveChoices();
                                    PLsConsentActivity.this.setResult( RESULT_OK );
                                    PLsConsentActivity.this.finish();
                                }
                            })
                            .setNeutralButton(R.string.pls_consent_analytics_dialog_cancel, DialogNoOpListener.instance)
                            .setCancelable( false )
                            .create());
                    AlertDialog dialog = PLsConsentActivity.getConsentDialog(PLsConsentActivity.this);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                else{
                    ConsentPreferences.INSTANCE.setAnalyticsChoice(ConsentPreferences.AnalyticsChoice.Denied);
                    ConsentPreferences.INSTANCE.saveChoices();
                    PLsConsentActivity.this.setResult( RESULT_OK );
                    PLsConsentActivity.this.finish();
                }

            }
        });
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing is dismissed before super.onDestroy so it does not outlive the
        // activity's window.
        AlertDialog dialog = this.consentDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState( Bundle outState )
    {
        // Only the screen type is saved; if storing it fails, onCreate finds nothing and opens on
        // AdTypeSelect.
        if( outState != null )
        {
            try{
                Object value = currentScreenType;
                outState.putSerializable( "current_screen", (Serializable)value );
            }
            catch( Throwable ignored )
            {
                //Failures while storing the current screen are ignored.
            }
        }
        super.onSaveInstanceState( outState );
    }

    @Override public final void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged( hasFocus );
        // Waiting for focus starts the fetch once the activity is on screen, and partnersLoaded
        // stops later focus changes from starting more threads.
        if( hasFocus && !partnersLoaded) {
            partnersLoaded = true;
            // A handler on the main looper lets the worker hand its text back to the UI thread,
            // where PartnersTextUpdater sets the TextView.
            Handler mainHandler  = new Handler( Looper.getMainLooper() );
            kotlin.jvm.internal.Ref.ObjectRef<String> partnersText = new kotlin.jvm.internal.Ref.ObjectRef<String>();
            // Starts empty because PartnersFetchTask appends each provider to the current value.
            partnersText.element = "";
            final Runnable longRunningTask = new PartnersFetchTask( this, partnersText, mainHandler );
            final Thread    thread         = new Thread( longRunningTask );
            thread.start();
        }
    }
    
    /**
     * The three showAdTypeSelectFrom methods differ only in which layout leaves; each sets
     * AdTypeSelect first and uses the reverse slide.
     */
    private void showAdTypeSelectFromAnalytics()
    {
        currentScreenType = ScreenType.AdTypeSelect;
        
        LinearLayoutCompat adTypeSelectLayout = findCachedView( R.id.adTypeSelectLayout );
        View targetView = adTypeSelectLayout;
        
        LinearLayoutCompat analyticsLayout = findCachedView( R.id.analyticsLayout );
        View currentView = analyticsLayout;
        
        slideScreensReverse(targetView, currentView);
    }
    
    private void showAdTypeSelectFromPartners()
    {
        currentScreenType = ScreenType.AdTypeSelect;
        
        LinearLayoutCompat adTypeSelectLayout = findCachedView( R.id.adTypeSelectLayout );
        View targetView = adTypeSelectLayout;
        
        LinearLayoutCompat partnersLayout = findCachedView( R.id.partnersLayout );
        View currentView = partnersLayout;
        
        slideScreensReverse(targetView, currentView);
    }
    
    private void showAdTypeSelectFromNonPersonalized()
    {
        currentScreenType = ScreenType.AdTypeSelect;
        
        
        LinearLayoutCompat adTypeSelectLayout = findCachedView( R.id.adTypeSelectLayout );
        View targetView = adTypeSelectLayout;
        
        LinearLayoutCompat nonPersonalizedLayout = findCachedView( R.id.nonPersonalizedLayout );
        View currentView = nonPersonalizedLayout;
        
        slideScreensReverse(targetView, currentView);
    }
    
    public static final void setConsentDialog( PLsConsentActivity activity, AlertDialog consentDialog )
    {
        activity.consentDialog = consentDialog;
    }
    
    public static final AlertDialog getConsentDialog( PLsConsentActivity activity )
    {
        return activity.consentDialog;
    }
    
    /**
     * Maps view ids to views found by findViewById, created on first use.
     */
    private HashMap _$_findViewCache;
    @SuppressWarnings( "unchecked" )
    public final <T extends View> T findCachedView( int id )
    {
        if( _$_findViewCache == null )
        {
            HashMap cache = new HashMap();
            _$_findViewCache = cache;
        }
        View viewValue = (View)_$_findViewCache.get( id );
        if( viewValue == null )
        {
            viewValue = this.findViewById( id );
            _$_findViewCache.put( id, viewValue );
        }
        return (T)viewValue;
    }
}
