/*
 * Turns a successful consent information update into one call of the stored Kotlin no-argument
 * callback.
 */
package listeners;

import com.ixdator.android.telranex.MainActivity;

import consent.OnConsentInfoUpdateSuccessListener;

import kotlin.jvm.functions.Function0;

/**
 * Success listener of MainActivity's consent information update: runs the callback.
 */
public final class ConsentUpdateListener implements OnConsentInfoUpdateSuccessListener {
    public final int mode;
    public final MainActivity activity;
    public final Function0 callback;

    public ConsentUpdateListener(MainActivity activity, int mode, Function0 callback) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Runs once per success report; the value the callback returns is discarded.
        callback.invoke();
    }
}
