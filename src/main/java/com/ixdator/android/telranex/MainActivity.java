/*
 * Runs the main screen of the app. On creation it relaunches itself as a new launcher task when
 * needed, or hands off to PLsGPSCheckActivity when Google Play services are not available,
 * finishing in either case. Otherwise it binds the layout, wires the window inset listeners,
 * stores the installed version code and queues a consent information update on the consent
 * module's serial executor, with the action button disabled. The options menu shows the consent
 * item only for one consent status and offers feedback, share, settings, privacy-policy and
 * consent-form actions. The lifecycle methods resume, pause and destroy the banner held by the
 * binding. updateAnalyticsConsent turns the consent status into an analytics flag and pushes it to
 * Firebase Analytics, the crash reporter's stored setting, event logging and ad initialization.
 */
package com.ixdator.android.telranex;

import androidx.core.view.ViewCompat;

import app.telranex.listeners.ActionClickListener;
import app.telranex.listeners.MainActionCallback;

import ads.BannerAdView;

import analytics.AnalyticsHolder;

import binding.MainBinding;

import callbacks.ActivityCallback;

import androidx.appcompat.app.AppCompatActivity;

import consent.ConsentFormHandle;
import consent.ConsentModule;
import consent.ConsentState;
import consent.DismissNotifier;
import consent.FormManager;
import consent.LazyProvider;
import consent.MainThread;
import consent.SerialExecutor;

import crash.CrashContext;

import display.DisplaySize;

import edge.EdgeInsetsListener;

import holders.TaskHolder;

import jobs.FormJob;

import listeners.ConsentUpdateListener;
import listeners.RetryListener;

import com.google.android.gms.common.GoogleApiAvailability;

import reporting.CrashReporter;

import requests.RequestParameters;

import runnables.ConsentUpdateTask;

import signals.CompletionSignal;

import app.dispatch.ActionRunnable;


import app.ads.AdsInitializer;
import app.ads.NavBarInsetListener;
import app.ads.ResultDispatcher;

import tracking.AppTracker;

import androidx.core.content.pm.PackageInfoCompat;

import views.ViewFinder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.internal.ads.PO;
import android.preference.PreferenceManager;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixdator.android.plslibrary.PLsAdaptiveBannerLayout;

import java.util.Locale;
import java.util.WeakHashMap;

public final class MainActivity extends AppCompatActivity
{
    /**
     * Starts the system content picker; whatever it returns is delivered to the ActivityCallback
     * built in the constructor.
     */
    public final ActivityResultLauncher<String> launcher;
    public MainBinding binding;
    /**
     * When true, onResume only enables the action button. Within this class it is only ever set to
     * false, after each resume.
     */
    public boolean isFirstResume;

    public MainActivity()
    {
        super();
        final ActivityResultContracts.GetContent contract = new ActivityResultContracts.GetContent();
        final ActivityCallback callback = new ActivityCallback(9, this);
        // Registered in the constructor because an activity result launcher has to be registered
        // before the activity is started.
        launcher = registerForActivityResult(contract, callback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) // Restart in a task of its own when not started as a new task.
        {

            final Intent intent = new Intent();
            intent.setClassName(getPackageName(), MainActivity.class.getName());
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // RESET_TASK_IF_NEEDED together with NEW_TASK makes the relaunch behave like a start
            // from the launcher.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
            // Finishing and returning here means binding and consent setup run only in the
            // relaunched instance, so binding stays null in this one.
            finish();
            return;
        }
        MainActivity.class.toString();
        // Any result other than zero means Play services cannot be used as they are; the check
        // activity receives this class under the src_activity_class extra.
        if (0 != GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE))
        {
            final Intent intent = new Intent(MainActivity.this, PLsGPSCheckActivity.class);
            intent.putExtra("src_activity_class", MainActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Bind the views of the inflated layout; the id of the first missing view is reported.
        final View root = getLayoutInflater().inflate(2131427358, null, false);
        // missingId is moved to the next id before each lookup, so when a lookup returns null the
        // code falls through the nested checks to the throw with exactly that id.
        int missingId = 2131230787;
        final PLsAdaptiveBannerLayout bannerLayout = (PLsAdaptiveBannerLayout) ViewFinder.findChild(root, 2131230787);
        if (null != bannerLayout)
        {
            missingId = 2131230956;
            final Button actionButton = (Button) ViewFinder.findChild(root, 2131230956);
            if (null != actionButton)
            {
                missingId = 2131230957;
                final View insetView = ViewFinder.findChild(root, 2131230957);
                if (null != insetView)
                {
                    // The root is cast without a check, so a layout with a different root type
                    // throws ClassCastException rather than the missing-view error.
                    final LinearLayoutCompat rootLayout = (LinearLayoutCompat) root;
                    final MainBinding newBinding = new MainBinding(rootLayout, bannerLayout, actionButton, insetView);
                    setContentView(rootLayout);
                    binding = newBinding;
                    // Only API 35 and newer get the extra listener on the root; the decor view
                    // listener below, which is given the bottom inset view, is set on every
                    // version.
                    if (Build.VERSION.SDK_INT >= 35)
                    {
                        final EdgeInsetsListener insetsListener = new EdgeInsetsListener(12);
                        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, insetsListener);
                    }
                    getWindow().getDecorView().setOnApplyWindowInsetsListener(
                            new NavBarInsetListener(this, (View) binding.bottomInsetView));
                    {
                        // versionCode stays 0 when the package lookup fails, and because the check
                        // below is strictly greater-than, 0 never overwrites a stored value. The
                        // cast to int keeps only the low 32 bits of the long version code.
                        int versionCode = 0;
                        try
                        {
                            versionCode = (int) PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
                        }
                        catch (final Throwable ignored)
                        {
                        }
                        final SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                        // The stored value only ever rises: with 5 stored, version 6 writes 6,
                        // while a later install of version 4 leaves 5 in place.
                        if (versionCode > myPreferences.getInt("KEY_OF_PREVIOUS_VERSION_CODE", 0))
                        {
                            final SharedPreferences.Editor editor = myPreferences.edit();
                            editor.putInt("KEY_OF_PREVIOUS_VERSION_CODE", versionCode);
                            editor.apply();
                        }
                    }
                    ((Button) binding.actionButton).setOnClickListener(new ActionClickListener(this, 2));
                    ((Button) binding.actionButton).setEnabled(false);
                    // Request a consent information update before ads can be started.
                    final MainActionCallback consentCallback = new MainActionCallback(this, 0);
                    final RequestParameters requestParameters = new RequestParameters(25);
                    final ConsentState consentState =
                            (ConsentState) ((LazyProvider) ConsentModule.from(this).consentInformation).get();
                    final ConsentUpdateListener successListener = new ConsentUpdateListener(this, 5, consentCallback);
                    final ActivityCallback failureListener = new ActivityCallback(this, consentCallback);
                    // The flag is set under requestLock before the parameters are stored and the
                    // task is queued.
                    synchronized (consentState.requestLock)
                    {
                        consentState.requestStarted = true;
                    }
                    // The parameters are kept on the shared state so that the consent menu action
                    // can repeat the update with the same request.
                    consentState.parameters = requestParameters;
                    final ConsentModule module = consentState.module;
                    final ConsentUpdateTask updateTask = new ConsentUpdateTask(module, this, requestParameters,
                            successListener, failureListener, 1, false);
                    ((SerialExecutor) module.executor).execute(updateTask);
                    // When the state already permits ads, the callback runs at once without
                    // waiting for the queued task; the same callback object is also held by both
                    // of the task's listeners.
                    if (consentState.canRequestAds())
                    {
                        consentCallback.invoke();
                    }
                    // Returning here skips the missing-view throw, which is reached only when a
                    // lookup fails.
                    return;
                }
            }
        }
        final String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        try
        {
            // Any failure while inflating returns false, which tells the framework not to show the
            // menu.
            getMenuInflater().inflate(2131492865, menu);
        }
        catch (final Throwable throwable)
        {
            return false;
        }
        return true;
    }

    /**
     * Runs each time the menu is about to open, so the consent item follows the current consent
     * status. It is visible only while the status is 3, while the rate, store and install items
     * are always hidden; any exception returns false so that no menu is shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu)
    {
        try
        {
            if (null != menu)
            {
                final MenuItem menuItem = menu.findItem(R.id.cmdChangeConsentConfig);
                if (null != menuItem)
                {
                    menuItem.setVisible(((ConsentState) ((LazyProvider) ConsentModule.from(this).consentInformation).get())
                            .getStatus() == 3);
                }
            }
            if (null != menu)
            {
                final MenuItem menuItem = menu.findItem(R.id.cmdRateThisApp);
                if (null != menuItem)
                {
                    menuItem.setVisible(false);
                }
            }
            if (null != menu)
            {
                final MenuItem menuItem = menu.findItem(R.id.cmdOpenInPlayStore);
                if (null != menuItem)
                {
                    menuItem.setVisible(false);
                }
            }
            if (null != menu)
            {
                final MenuItem menuItem = menu.findItem(R.id.cmdInstallAnotherApp);
                if (null != menuItem)
                {
                    menuItem.setVisible(false);
                }
            }
        }
        catch (final Throwable throwable)
        {
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem)
    {
        // Each branch starts its activity inside a try block, so a missing handler app leaves the
        // screen unchanged instead of crashing.
        if (R.id.cmdSendFeedback == menuItem.getItemId())
        {
            final Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(2131689625));
            // The body is framed with dashed lines and is built one section at a time; a failing
            // section is skipped, and the rest of the report is still sent.
            String text = "------------------------------------------------------------\n" + getString(2131689624)
                    + "\n" + "------------------------------------------------------------" + "\n";
            try
            {
                final String packageName = getPackageName();
                text = text + "App : " + packageName;
                text = text + "\n";
                String versionName = "";
                // An unreadable or null version name is shown as an empty string, and an
                // unreadable version code as 0.
                try
                {
                    final String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    if (null != name)
                    {
                        versionName = name;
                    }
                }
                catch (final Throwable ignored)
                {
                }
                long versionCode;
                try
                {
                    versionCode = PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
                }
                catch (final Throwable ignored)
                {
                    versionCode = 0L;
                }
                text = text + "Ver : " + versionName + " ( " + versionCode + " )";
                text = text + "\n";
            }
            catch (final Throwable ignored)
            {
            }
            text = text + "OS : Android " + Build.VERSION.SDK_INT + " ( " + Build.VERSION.RELEASE + " )" + "\n";
            try
            {
                final String vmVersion = System.getProperty("java.vm.version");
                text = text + "VM : " + vmVersion;
                text = text + "\n";
            }
            catch (final Throwable ignored)
            {
            }
            text = text + "ABI : ";
            final String[] abis = Build.SUPPORTED_ABIS;
            // Joins the supported ABIs with ", " and only adds a separator before the second and
            // later entries.
            for (int index = 0; index < abis.length; index++)
            {
                if (index > 0)
                {
                    text = text + ", ";
                }
                text = text + abis[index];
            }
            text = text + "\n";
            text = text + "Model : " + Build.MANUFACTURER + ", " + Build.MODEL + "\n";
            final Point displaySize = DisplaySize.getScreenSize(this);
            text = text + "Display : " + displaySize.x + " x " + displaySize.y;
            text = text + " ( " + getResources().getDisplayMetrics().scaledDensity + " )" + "\n";
            text = text + "Language : " + Locale.getDefault() + "\n";
            // Starts at Long.MAX_VALUE, so if StatFs fails the report shows 9007199254740991 MiB.
            // With 1,000,000 free blocks of 4096 bytes, freeKiB is 4,000,000 and the report shows
            // 3906 MiB.
            long freeKiB = Long.MAX_VALUE;
            try
            {
                final StatFs statFs = new StatFs(getFilesDir().getAbsolutePath());
                freeKiB = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / 1024;
            }
            catch (final Throwable ignored)
            {
            }
            text = text + "FreeStorage : " + (freeKiB / 1024) + " MiB" + "\n"
                    + "------------------------------------------------------------" + "\n";
            final String footer = getString(2131689623);
            intent.putExtra(Intent.EXTRA_TEXT, text + footer + "\n"
                    + "------------------------------------------------------------" + "\n" + "\n");
            // NEW_TASK is set on the inner intent, and the chooser created from it is started
            // inside the try block below.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try
            {
                startActivity(Intent.createChooser(intent, getText(2131689616)));
            }
            catch (final Throwable ignored)
            {
            }
        }
        else if (R.id.cmdShareWithFriends == menuItem.getItemId())
        {
            final String str = getString(2131689502);
            // Removes the spaces from the app-name string to form a hashtag, then appends the
            // store page link for this package; the same text is used as title and body.
            final String message = "#" + str.replace(" ", "") + " : "
                    + "https://play.google.com/store/apps/details?id=" + getPackageName();
            try
            {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TITLE, message);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(intent, null));
            }
            catch (final Throwable throwable)
            {
                throwable.toString();
            }
        }
        else if (R.id.cmdOpenInPlayStore == menuItem.getItemId())
        {
            try
            {
                // This item opens the system settings screen with the details of this package.
                final Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
            catch (final Throwable ignored)
            {
            }
        }
        else if (R.id.cmdOpenPrivacyPolicy == menuItem.getItemId())
        {
            try
            {
                final Uri uri = Uri.parse("https://privacy.studio.example");
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            catch (final Throwable throwable)
            {
                throwable.toString();
            }
        }
        else if (R.id.cmdChangeConsentConfig == menuItem.getItemId())
        {
            // Shows the consent form again when one can be shown. A null state posts code 0 to the
            // listener, status 2 posts code 2, a pending form that the form manager no longer
            // holds posts code 3, and any other case posts code 1 before a possible retry of the
            // update.
            final MainActionCallback consentCallback = new MainActionCallback(this, 1);
            final ResultDispatcher airCompletionListener = new ResultDispatcher(this, consentCallback, 0);
            final FormManager formManager =
                    (FormManager) ((LazyProvider) ConsentModule.from(this).formManager).get();
            MainThread.check();
            final ConsentState consentState =
                    (ConsentState) ((LazyProvider) ConsentModule.from(this).consentInformation).get();
            if (null == consentState)
            {
                MainThread.handler.post(new DismissNotifier(airCompletionListener, 0));
                return true;
            }
            // Status 2 is tested first inside the branch, so it wins over a pending form.
            if (null != consentState.forms.pendingForm.get() || 2 == consentState.getStatus())
            {
                if (2 == consentState.getStatus())
                {
                    MainThread.handler.post(new DismissNotifier(airCompletionListener, 2));
                    return true;
                }
                final ConsentFormHandle form = (ConsentFormHandle) formManager.formReference.get();
                if (null == form)
                {
                    MainThread.handler.post(new DismissNotifier(airCompletionListener, 3));
                    return true;
                }
                // After the form is shown with this activity, a FormJob of kind 9 is queued on the
                // form manager's own executor.
                form.show(this, airCompletionListener);
                final FormJob formJob = new FormJob(9, formManager);
                formManager.executor.execute(formJob);
                return true;
            }
            // Code 1 is posted before the retry decision, so the listener is notified whether or
            // not a retry starts.
            MainThread.handler.post(new DismissNotifier(airCompletionListener, 1));
            // Repeat the consent information update once when no form is loaded yet.
            if (consentState.canRetry())
            {
                final boolean retryStarted;
                synchronized (consentState.retryLock)
                {
                    retryStarted = consentState.retryStarted;
                }
                // Only the first pass with retryStarted still false queues a retry. It reuses the
                // parameters stored during onCreate and reports to listeners that hold the consent
                // state rather than this activity.
                if (!retryStarted)
                {
                    synchronized (consentState.retryLock)
                    {
                        consentState.retryStarted = true;
                    }
                    final RequestParameters parameters = consentState.parameters;
                    final RetryListener retryListener = new RetryListener(10, consentState);
                    final TaskHolder failureListener = new TaskHolder(11, consentState);
                    final ConsentModule module = consentState.module;
                    final ConsentUpdateTask updateTask = new ConsentUpdateTask(module, this, parameters,
                            retryListener, failureListener, 1, false);
                    ((SerialExecutor) module.executor).execute(updateTask);
                    return true;
                }
            }
            consentState.canRetry();
            synchronized (consentState.retryLock)
            {
            }
            return true;
        }
        else
        {
            // The rate and install items are consumed without doing anything, while unknown ids go
            // to the superclass.
            if (R.id.cmdRateThisApp != menuItem.getItemId() &&
                    R.id.cmdInstallAnotherApp != menuItem.getItemId())
            {
                return super.onOptionsItemSelected(menuItem);
            }
        }
        return true;
    }

    @Override
    public void onResume()
    {
        // The banner can be without an ad view, so resume is only forwarded when one exists.
        final BannerAdView adView = ((PLsAdaptiveBannerLayout) binding.bannerLayout).adView;
        if (null != adView)
        {
            adView.resume();
        }
        if (isFirstResume)
        {
            ((Button) binding.actionButton).setEnabled(true);
        }
        else
        {
            // The callback is of kind 2, and the handler is tied to the main looper so that work
            // from the new thread can be posted back to the UI thread.
            final MainActionCallback adInitializerCallback = new MainActionCallback(this, 2);
            final Handler handler = new Handler(Looper.getMainLooper());
            // ActionRunnable kind 7 runs on a new thread and gets a main-looper handler along with
            // adInitializerCallback.
            new Thread(new ActionRunnable(handler, 7, adInitializerCallback)).start();
        }
        // Cleared after either branch, so only a resume that finds the flag true takes the button
        // branch.
        isFirstResume = false;
        super.onResume();
    }

    @Override
    public void onPause()
    {
        // The ad view is paused before the superclass pause, mirroring onResume.
        final BannerAdView adView = ((PLsAdaptiveBannerLayout) binding.bannerLayout).adView;
        if (null != adView)
        {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // binding is null when onCreate finished early to relaunch or to hand off to the Play
        // services check, so the banner is destroyed only when it was bound.
        if (null != binding)
        {
            ((PLsAdaptiveBannerLayout) binding.bannerLayout).destroy();
        }
        super.onDestroy();
    }

    public void updateAnalyticsConsent()
    {
        // Analytics is enabled only when the consent status is exactly 2, and every other status
        // turns it off.
        AppTracker.analyticsEnabled =
                ((ConsentState) ((LazyProvider) ConsentModule.from(this).consentInformation).get()).getStatus() == 2;
        final FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.get();
        final Boolean enabled = AppTracker.analyticsEnabled;
        final k0_2 measurement = firebaseAnalytics.a;
        measurement.a(new X_2(measurement, enabled));
        final CrashReporter reporter = AppTracker.crashReporter();
        final boolean collectionEnabled = AppTracker.analyticsEnabled;
        final CrashContext crashContext = reporter.crashContext;
        final Boolean collectionValue = collectionEnabled;
        final PO arbiter = crashContext.dataArbiter;
        // Under the arbiter's lock the flag is stored on it and also written under the collection
        // preference key in the arbiter's own preferences, so the choice persists across launches.
        synchronized (arbiter)
        {
            arbiter.f = collectionValue;
            final SharedPreferences.Editor editor = ((SharedPreferences) arbiter.b).edit();
            editor.putBoolean("firebase_crashlytics_collection_enabled", collectionEnabled);
            editor.apply();
            synchronized (arbiter.d)
            {
                if (arbiter.a())
                {
                    if (!arbiter.a)
                    {
                        ((CompletionSignal) arbiter.e).complete(null);
                        arbiter.a = true;
                    }
                }
                else if (arbiter.a)
                {
                    arbiter.e = new CompletionSignal();
                    arbiter.a = false;
                }
            }
        }
        // The logged event records the resulting analytics state each time this method runs.
        if (AppTracker.analyticsEnabled)
        {
            AppTracker.logEvent("analytics_on");
        }
        else
        {
            AppTracker.logEvent("analytics_off");
        }
        // Ads are initialized only when the consent state allows ad requests, using a callback of
        // kind 3.
        if (((ConsentState) ((LazyProvider) ConsentModule.from(this).consentInformation).get()).canRequestAds())
        {
            AdsInitializer.initialize(new MainActionCallback(this, 3));
        }
        {
            final Context context = MyApplication.appContext;
            // Logs the value of a boolean resource, which can differ by configuration, as a true
            // or false event.
            if (context.getResources().getBoolean(2130968582))
            {
                AppTracker.logEvent("info_is_night_true");
            }
            else
            {
                AppTracker.logEvent("info_is_night_false");
            }
        }
        // After a recorded previous crash, the rating-denied preference is set to true before the
        // crash event is logged.
        if (AppTracker.crashReporter().crashContext.crashedPreviously)
        {
            {
                final Context context = MyApplication.appContext;
                final SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                final SharedPreferences.Editor editor = myPreferences.edit();
                editor.putBoolean("KEY_OF_RATING_IS_DENIED", true);
                editor.apply();
            }
            AppTracker.logEvent("info_crashed_true");
        }
        else
        {
            AppTracker.logEvent("info_crashed_false");
        }
    }

}
