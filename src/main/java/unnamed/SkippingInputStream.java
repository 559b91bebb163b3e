/*
 * Makes skip keep going until n bytes are skipped or the stream ends, rather than stopping at a
 * short skip.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkippingInputStream extends FilterInputStream {

    public SkippingInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public long skip(long n) throws IOException {
        long t = 0;
        while (t < n) {
            long step = in.skip(n - t);
            // On zero progress one byte is read to tell a stall from end of stream. With n=10 and
            // only 4 bytes left, this returns 4.
            if (step == 0) {
                if (read() < 0)
                    return t;
                step = 1;
            }
            t += step;
        }
        return t;
    }

}
