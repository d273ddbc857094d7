package app.ads;

import com.google.android.gms.ads.MobileAds;

import kotlin.jvm.functions.Function0;

/// Holds the callback passed along with the MobileAds initialization.
public final class TimedInitCallback implements MobileAds.InitListener {
    /**
     * The callback given at construction; final, so never reassigned afterwards.
     */
    public final Function0 callback;

    public TimedInitCallback(long initStartedAt, Function0 callback) {
        this.callback = callback;
    }

    /** MobileAds is done initialising: the callback runs. */
    @Override
    public void onInitialized() {
        callback.invoke();
    }
}
