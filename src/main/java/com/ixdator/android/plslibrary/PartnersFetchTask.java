/*
 * Runs on a worker thread and builds the partner list text from the consent SDK's ad providers. It
 * then posts a PartnersTextUpdater to the given handler, which shows the text on the handler's
 * thread. The fields are package-visible because the updater reads activity and partnersText from
 * this task.
 */
package com.ixdator.android.plslibrary;

import android.os.Handler;
import androidx.annotation.NonNull;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;

import java.util.List;

final class PartnersFetchTask implements Runnable {
    /*package*/ final PLsConsentActivity activity;
    /*package*/ final kotlin.jvm.internal.Ref.ObjectRef partnersText;
    /*package*/ final Handler handler;

    PartnersFetchTask(@NonNull PLsConsentActivity activity, kotlin.jvm.internal.Ref.ObjectRef partnersText, @NonNull Handler handler) {
        this.activity = activity;
        this.partnersText = partnersText;
        this.handler = handler;
    }

    @Override public final void run() {
        ConsentInformation info = ConsentInformation.getInstance( this.activity );
        List<AdProvider> providers = info.getAdProviders();
        // Each provider adds its name, " :", a newline, its privacy URL and a blank line. For
        // example, providers A and B give "A :\nurlA\n\nB :\nurlB\n\n". An empty list gives the
        // failure string instead.
        if(providers.size() > 0 ) {
            for( AdProvider ap : providers ) {
                this.partnersText.element = (String)this.partnersText.element + ap.getName() + " :\n" + ap.getPrivacyPolicyUrlString() + "\n\n";
            }
        } else{
            this.partnersText.element = this.activity.getString(R.string.pls_consent_partners_fail);
        }

        this.handler.post((Runnable)(new PartnersTextUpdater(this)));
    }
}
