// Stand-in for the legacy Google consent SDK's ConsentInformation (com.google.ads.consent): the
// one place that holds the consent status and the ad providers. Both are plain public fields, so a
// run can set the providers and read the status; nothing is fetched.
package com.google.ads.consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentInformation {
    private static ConsentInformation instance;

    /** Null until setConsentStatus runs. */
    public ConsentStatus consentStatus;
    public final List<AdProvider> adProviders = new ArrayList<>();

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public List<AdProvider> getAdProviders() {
        return adProviders;
    }
}
