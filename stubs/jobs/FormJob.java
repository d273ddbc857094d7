// Stand-in for the UMP consent SDK's job queued after a form is shown: a shown form is used up,
// so it is dropped from the form manager.
package jobs;

import consent.FormManager;

public final class FormJob implements Runnable {
    private final FormManager formManager;

    public FormJob(int kind, FormManager formManager) {
        this.formManager = formManager;
    }

    @Override
    public void run() {
        formManager.formReference.set(null);
    }
}
