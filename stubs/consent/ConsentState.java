// Stand-in for the UMP consent SDK's consent information. Nothing is fetched: the status and
// whether ads may be requested are read from the SharedPreferences file "ump_consent"
// (int "consent_status", default 0; boolean "can_request_ads", default true), so a run or a
// test sets them. As MainActivity reads the status: 2 turns analytics on, 3 shows the
// privacy-options menu entry.
package consent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicReference;

import requests.RequestParameters;

public final class ConsentState {
    public static final String PREFERENCES = "ump_consent";
    public static final String KEY_STATUS = "consent_status";
    public static final String KEY_CAN_REQUEST_ADS = "can_request_ads";

    /** The privacy options form the last update made available, if any. */
    public static final class Forms {
        public final AtomicReference<Object> pendingForm = new AtomicReference<>();
    }

    public final Object requestLock = new Object();
    public boolean requestStarted;
    public final Object retryLock = new Object();
    public boolean retryStarted;
    /** The parameters of the last requested update. */
    public RequestParameters parameters;
    public final ConsentModule module;
    public final Forms forms = new Forms();

    public ConsentState(ConsentModule module) {
        this.module = module;
    }

    private SharedPreferences preferences() {
        return module.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public int getStatus() {
        return preferences().getInt(KEY_STATUS, 0);
    }

    public boolean canRequestAds() {
        return preferences().getBoolean(KEY_CAN_REQUEST_ADS, true);
    }

    /** An update can be repeated once one has been requested. */
    public boolean canRetry() {
        return null != parameters;
    }
}
