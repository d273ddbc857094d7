// Stand-in for the UMP consent SDK's consent information update. Nothing is fetched: the update
// succeeds with the stored status (see consent.ConsentState).
package runnables;

import android.app.Activity;

import consent.ConsentModule;
import consent.OnConsentInfoUpdateFailureListener;
import consent.OnConsentInfoUpdateSuccessListener;
import requests.RequestParameters;

public final class ConsentUpdateTask implements Runnable {
    private final OnConsentInfoUpdateSuccessListener successListener;

    public ConsentUpdateTask(ConsentModule module, Activity activity, RequestParameters parameters,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener, int kind, boolean flag) {
        this.successListener = successListener;
    }

    @Override
    public void run() {
        successListener.onConsentInfoUpdateSuccess();
    }
}
