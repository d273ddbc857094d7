// Stand-in for Play services' TaskCompletionSource as Crashlytics uses it: completed once.
package signals;

public final class CompletionSignal {
    public volatile boolean completed;
    public volatile Object result;

    public void complete(Object value) {
        if (completed) {
            throw new IllegalStateException("Task is already complete");
        }
        result = value;
        completed = true;
    }
}
