package errors;

import android.util.Log;

import java.io.Closeable;

/**
 * Logs handled errors, and closes a stream after a failure without hiding the failure.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void logException(String tag, Throwable error) {
        Log.e("ErrorLogger", tag, error);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable suppressed) {
            if (cause != null) {
                cause.addSuppressed(suppressed);
            }
        }
    }
}
