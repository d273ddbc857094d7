/*
 * Singleton that keeps consent state in one private SharedPreferences file, fetched again from the
 * application context on every call. Enum values are stored by name() and read back with valueOf,
 * so renaming a constant makes an older stored name throw IllegalArgumentException. Writes use
 * apply, which updates the in-memory values at once and writes to disk in the background.
 */
package com.ixdator.android.plslibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's consent choices, kept in SharedPreferences. The personalization state and the
 * analytics choice are stored as soon as they are set; saveChoices marks the consent as recorded.
 */
public final class ConsentPreferences
{
    public enum PersonalizationState
    {
        Unknown,
        Personalized,
        NonPersonalized
    }

    public enum AnalyticsChoice
    {
        Allowed,
        Denied
    }

    public static final ConsentPreferences INSTANCE = new ConsentPreferences();

    private static final String PREFERENCES_NAME = "pls_consent";
    private static final String KEY_PERSONALIZATION_STATE = "personalization_state";
    private static final String KEY_ANALYTICS_CHOICE = "analytics_choice";
    /**
     * Stays false until saveChoices runs.
     */
    private static final String KEY_CONSENT_RECORDED = "consent_recorded";

    private ConsentPreferences()
    {
    }

    private SharedPreferences getPreferences()
    {
        return PLsApplication.Companion.getContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public PersonalizationState getPersonalizationState()
    {
        String name = getPreferences().getString(KEY_PERSONALIZATION_STATE, null);
        // A missing key reads as Unknown, so both isPersonalized and isNonPersonalized are false
        // before any choice is stored.
        return name != null ? PersonalizationState.valueOf(name) : PersonalizationState.Unknown;
    }

    public void setPersonalizationState(PersonalizationState state)
    {
        getPreferences().edit().putString(KEY_PERSONALIZATION_STATE, state.name()).apply();
    }

    public boolean isPersonalized()
    {
        return getPersonalizationState() == PersonalizationState.Personalized;
    }

    public boolean isNonPersonalized()
    {
        return getPersonalizationState() == PersonalizationState.NonPersonalized;
    }

    public void setAnalyticsChoice(AnalyticsChoice choice)
    {
        getPreferences().edit().putString(KEY_ANALYTICS_CHOICE, choice.name()).apply();
    }

    public boolean isConsentRecorded()
    {
        return getPreferences().getBoolean(KEY_CONSENT_RECORDED, false);
    }

    public void saveChoices()
    {
        // Only the recorded flag is written here; the personalization state and the analytics
        // choice were already stored by their setters.
        getPreferences().edit().putBoolean(KEY_CONSENT_RECORDED, true).apply();
    }
}
