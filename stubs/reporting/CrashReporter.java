// Stand-in for Firebase Crashlytics' FirebaseCrashlytics: one per application, holding its core.
package reporting;

import android.content.Context;

import crash.CrashContext;

public final class CrashReporter {
    private static CrashReporter instance;

    private final Context context;
    public final CrashContext crashContext;

    private CrashReporter(Context context) {
        this.context = context;
        this.crashContext = new CrashContext(context);
    }

    public static synchronized CrashReporter getInstance(Context ctx) {
        final Context app = ctx.getApplicationContext();
        // A new application context replaces the instance in this stub, unlike Crashlytics, whose
        // getInstance() takes no context and returns the default app's instance.
        if (null == instance || instance.context != app) {
            instance = new CrashReporter(app);
        }
        return instance;
    }
}
