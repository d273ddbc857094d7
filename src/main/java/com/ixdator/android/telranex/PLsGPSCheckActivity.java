/*
 * Acts as a gate that checks whether Google Play services are usable each time it resumes. When
 * they are, it launches MainActivity and finishes. Otherwise it shows Google's non-cancelable
 * error dialog, or finishes if none is offered. onPause dismisses and drops that dialog, so the
 * next resume checks again from scratch.
 */
package com.ixdator.android.telranex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GoogleApiAvailability;

public final class PLsGPSCheckActivity extends AppCompatActivity {

    private Dialog errorDialog;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    protected final void onPause() {
        super.onPause();
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            // Clearing the field makes onResume build a fresh dialog instead of reusing a
            // dismissed one.
            errorDialog = null;
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        int isGPSAvailableCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable((Context)this);
        // 0: Google Play services are available
        if (isGPSAvailableCode == 0) {
            Intent i = new Intent(PLsGPSCheckActivity.this, MainActivity.class);
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK with CLEAR_TOP starts MainActivity with any activities above an existing
            // instance removed, and the finish below takes this check off the back stack.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            errorDialog = GoogleApiAvailability.getInstance()
                    .getErrorDialog(PLsGPSCheckActivity.this
                            , isGPSAvailableCode, 0);
            // getErrorDialog can return null when there is no dialog for the code; then the
            // activity just closes.
            if (errorDialog != null) {
                errorDialog.setCanceledOnTouchOutside(false);
                // Not cancelable, so the user must act on the dialog; coming back afterwards runs
                // onResume, which checks again.
                errorDialog.setCancelable(false);
                errorDialog.show();
            } else {
                finish();
            }
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    public static final Companion companion = new Companion((byte) 0);
}
