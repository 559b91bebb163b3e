/*
 * Wraps another input stream and passes every read, skip, mark, reset and close straight to it.
 * The only difference is available(), which always reports the fixed count given at construction.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class FixedAvailableInputStream extends InputStream {
    private final InputStream wrapped;
    /**
     * Stored as given, with no range check.
     */
    private final int availableBytes;

    public FixedAvailableInputStream(InputStream wrapped, int availableBytes) {
        super();
        this.wrapped = wrapped;
        this.availableBytes = availableBytes;
    }

    @Override
    public int available() {
        // This count does not shrink as bytes are read; for example, with 100 given it still
        // returns 100 after 40 bytes have been read.
        return availableBytes;
    }

    @Override
    public void close() throws IOException {
        this.wrapped.close();
    }

    @Override
    public void mark(int readlimit) {
        this.wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return this.wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        return this.wrapped.read();
    }

    @Override
    public void reset() throws IOException {
        this.wrapped.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return this.wrapped.skip(byteCount);
    }

    @Override
    public int read(byte[] b) throws IOException {
        return this.wrapped.read(b);
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        return this.wrapped.read(b, offset, length);
    }
}
