package app.ads;

import app.telranex.listeners.MainActionCallback;

import com.ixdator.android.telranex.MainActivity;

import java.util.Objects;

public final class ResultDispatcher {
    public final int mode;
    public final l3.a_2 callback;

    public ResultDispatcher(MainActivity activity, l3.a_2 onContinue, int mode) {
        this.mode = mode;
        this.callback = onContinue;
    }

    public final void notifyResult(Z1.c_2 result) {
        // Both modes call the callback. Mode 0 only stringifies the result first.
        switch (mode) {
            case 0:
                Objects.toString(result);

                ((MainActionCallback) callback).b();
                break;
            default:
                ((MainActionCallback) callback).b();
                break;
        }
    }
}
