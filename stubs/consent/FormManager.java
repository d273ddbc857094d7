// Stand-in for the UMP consent SDK's form manager: the loaded form (nothing loads one here; a run
// or test may set it) and the executor of its jobs.
package consent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class FormManager {
    public final AtomicReference<ConsentFormHandle> formReference = new AtomicReference<>();
    public final Executor executor = new SerialExecutor();
}
