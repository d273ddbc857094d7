// Stand-in for the UMP consent SDK's serial executor: runs its tasks one after another, in order,
// on the main looper.
package consent;

import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    @Override
    public void execute(Runnable task) {
        MainThread.handler.post(task);
    }
}
