// Stand-in for Firebase Crashlytics' data collection arbiter: the collection override `f`, the
// preferences `b` holding "firebase_crashlytics_collection_enabled", and the signal `e` that is
// completed while collection is on (`a` tells whether it is), guarded by the lock `d`.
package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;

import signals.CompletionSignal;

public final class PO {
    public boolean a;
    public final SharedPreferences b;
    public final Object d = new Object();
    public CompletionSignal e = new CompletionSignal();
    public Boolean f;

    public PO(SharedPreferences preferences) {
        this.b = preferences;
        if (a()) {
            e.complete(null);
            a = true;
        }
    }

    /** Whether collection is on: the override if set, else the stored preference, else on. */
    public boolean a() {
        if (null != f) {
            return f;
        }
        return b.getBoolean("firebase_crashlytics_collection_enabled", true);
    }
}
