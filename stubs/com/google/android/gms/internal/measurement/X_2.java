// Stand-in for Firebase Analytics' "set analytics collection enabled" measurement task.
package com.google.android.gms.internal.measurement;

public final class X_2 implements Runnable {
    private final k0_2 measurement;
    private final Boolean enabled;

    public X_2(k0_2 measurement, Boolean enabled) {
        this.measurement = measurement;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        measurement.setCollectionEnabled(enabled);
    }
}
