/*
 * A single shared dialog click listener whose onClick does nothing, used where a button should
 * only close the dialog; the private constructor keeps instance as its only object.
 */
package com.ixdator.android.plslibrary;

import android.content.DialogInterface;
import androidx.annotation.NonNull;

final class DialogNoOpListener implements DialogInterface.OnClickListener
{
    @Override public final void onClick( DialogInterface dialog, int which )
    {
        
    }
    
    @NonNull
    static public final DialogNoOpListener instance = new DialogNoOpListener();
    
    private DialogNoOpListener()
    {
        
    }
}
