package app.dispatch;

import com.ixdator.android.telranex.CropActivity;

import kotlin.jvm.functions.Function0;

/**
 * A second set of actions chosen by kind: 2 shows the crop error, 3 runs a Function0, 4 loads the
 * share preview.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object obj;

    public BackgroundTask(int kind, Object obj) {
        this.kind = kind;
        this.obj = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((CropActivity) obj).showError();
                return;
            case 3:
                ((Function0) obj).invoke();
                return;
            default:
                // kind 4: written with the share screen
                return;
        }
    }
}
