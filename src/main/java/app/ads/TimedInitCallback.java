package app.ads;

/// Holds the callback passed along with the MobileAds initialization.
public final class TimedInitCallback {
    /**
     * The callback given at construction; final, so never reassigned afterwards.
     */
    public final l3.a_2 callback;

    public TimedInitCallback(long initStartedAt, l3.a_2 callback) {
        this.callback = callback;
    }
}
