// Stand-in for the legacy Google consent SDK's ConsentStatus (com.google.ads.consent): the ad
// consent a user gave.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED
}
