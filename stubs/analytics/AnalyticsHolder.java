// Stand-in for the Firebase Analytics singleton access (FirebaseAnalytics.getInstance and its
// measurement client). Keeps one FirebaseAnalytics whose measurement client records what it is told.
package analytics;

import com.google.android.gms.internal.measurement.k0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsHolder {
    private static final AnalyticsHolder instance = new AnalyticsHolder();

    /** The measurement client the app logs its events to. */
    public final k0_2 tracker = new k0_2();
    public final FirebaseAnalytics analytics = new FirebaseAnalytics(tracker);

    public static AnalyticsHolder getInstance() {
        return instance;
    }

    public static FirebaseAnalytics get() {
        return instance.analytics;
    }
}
