/*
 * Wraps a stream in a buffer and keeps a running total in bytesWritten of the bytes passed to the
 * write methods, adding them only after the underlying write returns without throwing; close
 * flushes and closes the wrapped stream, then resets the total to zero.
 */
package app.ads;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/* A BufferedOutputStream that counts the number of bytes written.
*/
public final class CountingOutputStream
extends BufferedOutputStream
implements AutoCloseable {
    public int bytesWritten = 0;

public CountingOutputStream(OutputStream outStream) {
    super(outStream);
}

@Override
public final void write(byte[] buffer, int offset, int count)
throws IOException {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buffer, "buffer");
    super.write(buffer, offset, count);
    bytesWritten += count;
}

@Override
public final void write(byte[] buffer)
throws IOException {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buffer, "buffer");
    // Calls the three-argument super method directly, because FilterOutputStream's write(byte[])
    // forwards to the overridden write(byte[], int, int) and the bytes would be counted twice.
    super.write(buffer, 0, buffer.length);
    bytesWritten += buffer.length;
}

@Override
public final void write(int value)
throws IOException {
    super.write(value);
    ++bytesWritten;
}

@Override
public final void close() {
    try {
        super.close();
        bytesWritten = 0;
    } catch (Throwable thrown) {
        throw rethrow(thrown);
    }
}

// Rethrows a checked exception without declaring it.
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
}
}
