// Stand-in for Firebase Crashlytics' core: its data collection arbiter and whether the previous
// run crashed. Nothing records crashes here: "crashed previously" is the boolean
// "crashed_previously" in the SharedPreferences file "com.google.firebase.crashlytics", read when
// the core is created, so a run or a test sets it.
package crash;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.PO;

public final class CrashContext {
    public static final String PREFERENCES = "com.google.firebase.crashlytics";
    public static final String KEY_CRASHED_PREVIOUSLY = "crashed_previously";

    public final PO dataArbiter;
    public boolean crashedPreviously;

    public CrashContext(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.dataArbiter = new PO(preferences);
        this.crashedPreviously = preferences.getBoolean(KEY_CRASHED_PREVIOUSLY, false);
    }
}
