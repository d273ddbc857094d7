// Stand-in for Firebase Analytics' measurement client: runs its tasks at once and records the
// collection switch and every event (logcat tag "Analytics", and lists a test can read).
package com.google.android.gms.internal.measurement;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class k0_2 {
    /** Collection switch as last set through X_2; null until set. */
    public volatile Boolean collectionEnabled;
    /** Every collection switch, in order. */
    public final List<Boolean> collectionChanges = new CopyOnWriteArrayList<>();
    /** Every logged event name, in order. */
    public final List<String> events = new CopyOnWriteArrayList<>();

    /** Runs a measurement task. */
    public void a(Runnable task) {
        task.run();
    }

    public void logEvent(String origin, String scope, String name, boolean flag) {
        events.add(name);
        Log.i("Analytics", "event " + name);
    }

    void setCollectionEnabled(Boolean enabled) {
        collectionEnabled = enabled;
        collectionChanges.add(enabled);
        Log.i("Analytics", "collection " + enabled);
    }
}
