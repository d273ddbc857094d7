// Stand-in for the UMP consent SDK's task that reports a privacy options form outcome by code.
package consent;

import app.ads.ResultDispatcher;

public final class DismissNotifier implements Runnable {
    private final ResultDispatcher dispatcher;
    private final int code;

    public DismissNotifier(ResultDispatcher dispatcher, int code) {
        this.dispatcher = dispatcher;
        this.code = code;
    }

    @Override
    public void run() {
        dispatcher.notifyResult(new Z1.c_2(code, "privacy options form not shown, code " + code));
    }
}
