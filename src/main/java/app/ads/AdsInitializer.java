package app.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.ixdator.android.telranex.MyApplication;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Centralized AdMob initialization.
 * The first caller starts MobileAds initialization; later callers receive the
 * callback immediately, falling back to a fresh initialization on failure.
 */
public abstract class AdsInitializer {
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);

    /// Initializes the MobileAds SDK with the given callback.
    public static void initialize(Function0 callback) {
        // Any throw is swallowed. If it happens before MobileAds.a, the callback is never handed
        // on and never runs.
        try {
            Context context = MyApplication.appContext;
            Intrinsics.checkNotNull(context);
            MobileAds.a(
                context,
                new TimedInitCallback(System.currentTimeMillis(), callback));

            MobileAds.b();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Initializes on the first call; later calls invoke the callback directly.
     */
    public static void initializeOnce(Function0 callback) {
        // getAndSet checks and marks in one atomic step, so only the first caller, even across
        // threads, runs initialize.
        if (!initStarted.getAndSet(true)) {
            initialize(callback);
        } else {
            try {
                // A throw here or from the callback itself falls back to initialize with the same
                // callback.
                MobileAds.b();
                callback.invoke();
            } catch (Throwable e) {
                // Fall back to a fresh initialization.
                initialize(callback);
            }
        }
    }
}
