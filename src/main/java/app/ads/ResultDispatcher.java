/*
 * Runs the continuation callback when a result arrives; both mode branches end by invoking it, so
 * the result value does not change the outcome.
 */
package app.ads;

import app.telranex.listeners.MainActionCallback;

import com.ixdator.android.telranex.MainActivity;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class ResultDispatcher {
    public final int mode;
    public final Function0 callback;

    public ResultDispatcher(MainActivity activity, Function0 onContinue, int mode) {
        this.mode = mode;
        this.callback = onContinue;
    }

    public final void notifyResult(Z1.c_2 result) {
        // Each branch casts the callback to MainActionCallback, so any other Function0 makes the
        // cast throw ClassCastException.
        switch (mode) {
            case 0:
                Objects.toString(result);

                ((MainActionCallback) callback).invoke();
                break;
            default:
                ((MainActionCallback) callback).invoke();
                break;
        }
    }
}
