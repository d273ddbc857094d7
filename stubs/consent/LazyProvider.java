// Stand-in for the UMP consent SDK's lazy provider: creates its value on the first get().
package consent;

import java.util.concurrent.Callable;

public final class LazyProvider {
    private final Callable<?> factory;
    private Object value;

    public LazyProvider(Callable<?> factory) {
        this.factory = factory;
    }

    public synchronized Object get() {
        if (null == value) {
            try {
                value = factory.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return value;
    }
}
