package com.ixdator.android.telranex;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The error dialog's send button: starts the support mail with the error message as its own
 * section. The dialog closes on its own when the button is pressed.
 */
final class SendReportListener implements DialogInterface.OnClickListener
{
    private final Activity parent;
    private final String errorMessage;

    SendReportListener(final Activity parent, final String errorMessage)
    {
        this.parent = parent;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        SupportMailActivity.launch(parent, errorMessage);
    }
}
