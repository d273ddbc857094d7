/*
 * Singleton that parses a URL string resource and starts an ACTION_VIEW intent for it from the
 * given activity; startActivity throws ActivityNotFoundException when no installed app can handle
 * the intent.
 */
package com.ixdator.android.plslibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the privacy policy page (pls_consent_privacy_policy_url) in the browser.
 */
public final class PrivacyPolicyLauncher
{
    public static final PrivacyPolicyLauncher INSTANCE = new PrivacyPolicyLauncher();

    private PrivacyPolicyLauncher()
    {
    }

    public void openPrivacyPolicy(Activity activity)
    {
        Uri uri = Uri.parse(activity.getString(R.string.pls_consent_privacy_policy_url));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
