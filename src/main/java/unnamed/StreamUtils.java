/*
 * Stream helpers for closing quietly, draining a stream to its end, and copying with a progress
 * listener that can abort. The copy treats input.available() as the total when it is positive, and
 * otherwise uses a 500 KiB estimate. It asks the listener after each chunk, but honors a stop only
 * while under 75 percent.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    /** Copying is stopped early only while below this percentage. */
    public static final int PROGRESS_STEP_PERCENT = 75;
    /** Default streaming buffer size (32 KiB). */
    public static final int BUFFER_SIZE = 0x8000;
    /** Default copy size to calculate progress (500 KiB). */
    public static final int DEFAULT_COPY_LIMIT  = 500 * 1024;

    private StreamUtils() {
    }

    /**
     * Any exception from close is swallowed, so callers cannot tell whether closing failed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception exception) {
            }
        }
    }

    // true when the listener asks to stop before the threshold is reached
    private static boolean shouldContinue(ProgressListener listener, int countCopied, int countTotal) {
        // Returns true, meaning abort, only when the listener returns false and less than 75
        // percent is copied. For example, 300 of 500 KiB is 60 percent, so a false answer stops
        // the copy. At 400 of 500 KiB, 80 percent, the copy continues. Once the estimate is
        // passed, the percentage goes above 100 and the copy never aborts.
        if (listener != null && !listener.onBytesCopied(countCopied, countTotal)
                && countCopied * 100 / countTotal < PROGRESS_STEP_PERCENT) {
            return true;
        }
        return false;
    }
    public interface ProgressListener {
        boolean onBytesCopied(int current, int total);
    }

    public static boolean copyStream(InputStream input, OutputStream output, ProgressListener listener,
                               int bufferSize) throws IOException {
        int countTotal = input.available();
        countTotal = countTotal > 0 ? countTotal : DEFAULT_COPY_LIMIT;
        int       countCopied = 0;
        byte[]  buffer = new byte[bufferSize];
        // The listener is asked once with 0 copied, so it can abort before anything is written.
        if (shouldContinue(listener, countCopied, countTotal)) {
            return false;
        }
        for (int n; (n = input.read(buffer, 0, bufferSize)) != -1;) {
            output.write(buffer, 0, n);
            countCopied += n;
            if (shouldContinue(listener, countCopied, countTotal)) {
                return false;
            }
        }
        // Flush happens only after a full copy. An aborted copy returns false without flushing,
        // and neither stream is closed here.
        output.flush();
        return true;
    }


    /**
     * Reads and discards data until end of stream, ignores any IOException, and closes the stream
     * in every case.
     */
    public static void drainStream(InputStream stream) {
        byte[]  buffer = new byte[BUFFER_SIZE];
        int n;
        try {
            do {
                n = stream.read(buffer, 0, BUFFER_SIZE);
            } while (n != -1);
        } catch (IOException ignore) {
        } finally {
            closeQuietly(stream);
        }
    }


    public static boolean copyStreamDefault(InputStream input, OutputStream output, ProgressListener listener)
            throws IOException {
        return copyStream(input, output, listener, BUFFER_SIZE);
    }
}
