package tracking;

import analytics.AnalyticsHolder;

import com.ixdator.android.telranex.MyApplication;

import reporting.CrashReporter;

/**
 * The app's analytics and crash reporting access. analyticsEnabled holds the last consent
 * decision (set by MainActivity.updateAnalyticsConsent).
 */
public abstract class AppTracker {
    public static boolean analyticsEnabled;

    /** The application's Crashlytics instance. */
    public static CrashReporter crashReporter() {
        return CrashReporter.getInstance(MyApplication.appContext);
    }

    /** Logs an analytics event with the given name. */
    public static void logEvent(String event) {
        AnalyticsHolder.getInstance().tracker.logEvent(null, null, event, false);
    }
}
