/*
 * Handles clicks on the share screen's buttons, with the mode fixed at construction. Every mode
 * first disables the buttons. Modes 0 and 1 set the after-ad flags and show an interstitial ad.
 * Any other mode opens the system share chooser for the saved image together with a store-link
 * message. In the share mode, shareUri must be set before the click, or checkNotNull throws before
 * the chooser opens.
 */
package app.telranex.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixdator.android.telranex.ShareActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ShareClickListener implements View.OnClickListener {
    public final int mode;
    public final ShareActivity activity;

    public ShareClickListener(ShareActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ShareActivity shareActivity = this.activity;
        switch (i) {
            case 0: {
                // Exactly one of the two after-ad flags is set before the ad shows. Mode 0 leaves
                // afterwards and mode 1 opens the main screen.
                shareActivity.setButtonsEnabled(false);
                shareActivity.finishAfterAd = true;
                shareActivity.openMainAfterAd = false;
                // Both flags are already written by the time the ad is requested.
                shareActivity.showInterstitialAd();
                return;
            }
            case 1: {
                shareActivity.setButtonsEnabled(false);
                shareActivity.finishAfterAd = false;
                shareActivity.openMainAfterAd = true;
                shareActivity.showInterstitialAd();
                return;
            }
            default: {
                shareActivity.setButtonsEnabled(false);
                // The message joins a hashtag with a store listing link built from this app's
                // package name; for example, a package a.b gives a link ending in id=a.b.
                String text = "#TelraNex : " + ("https://play.google.com/store/apps/details?id=" + shareActivity.getPackageName());
                Uri uri = shareActivity.shareUri;
                Intrinsics.checkNotNull(uri);
                Intrinsics.checkNotNullParameter(text, "text");
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.setType("image/*");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.TITLE", text);
                    intent.putExtra("android.intent.extra.TEXT", text);
                    // Wrapping the intent in createChooser makes the chooser appear every time
                    // instead of going to a remembered default app.
                    shareActivity.startActivity(Intent.createChooser(intent, null));
                    return;
                } catch (Throwable error) {
                    error.toString();
                    return;
                }
            }
        }
    }
}
