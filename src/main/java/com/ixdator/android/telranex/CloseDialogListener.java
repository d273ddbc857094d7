package com.ixdator.android.telranex;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The error dialog's close button: closes the dialog and leaves the parent screen as it is.
 */
final class CloseDialogListener implements DialogInterface.OnClickListener
{
    /** The parent screen stays open; closing the dialog needs nothing from it. */
    CloseDialogListener(final Activity parent)
    {
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
