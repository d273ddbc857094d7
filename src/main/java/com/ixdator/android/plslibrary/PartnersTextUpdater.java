/*
 * Runs on the handler's thread after the fetch finishes and copies the fetch task's built text
 * into the activity's partners TextView.
 */
package com.ixdator.android.plslibrary;

import android.widget.TextView;

final class PartnersTextUpdater implements Runnable {
    /*package*/ final PartnersFetchTask fetchTask;

    PartnersTextUpdater(PartnersFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override public final void run()
    {
        TextView partnersTextView = this.fetchTask.activity.findCachedView(R.id.partnersTextView);
        String partnersText = (String)this.fetchTask.partnersText.element;
        partnersTextView.setText((CharSequence)partnersText);
    }
}
