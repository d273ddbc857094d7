// Stand-in for the AdMob SDK entry point (MobileAds: initialize and the SDK status call).
// Initialisation is plain: the listener is told it is done on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    /** Set once a(...) has run; b() throws before that. */
    public static boolean initialized;

    /** Told when initialisation is done. */
    public interface InitListener {
        void onInitialized();
    }

    /** Initialises the SDK and calls the listener on the main looper when done. */
    public static void a(Context context, InitListener listener) {
        initialized = true;
        new Handler(Looper.getMainLooper()).post(listener::onInitialized);
    }

    /** The SDK status; throws when the SDK was never initialised. */
    public static Object b() {
        if (!initialized) {
            throw new IllegalStateException("MobileAds.initialize has not been called");
        }
        return "ready";
    }
}
