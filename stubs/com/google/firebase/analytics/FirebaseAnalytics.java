// Stand-in for Firebase Analytics' FirebaseAnalytics: only its measurement client field `a`.
package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.k0_2;

public final class FirebaseAnalytics {
    public final k0_2 a;

    public FirebaseAnalytics(k0_2 measurement) {
        this.a = measurement;
    }
}
