/*
 * Declares random-access file operations used for writing: seek, resize, write a byte range, sync
 * and close.
 */
package unnamed;

import java.io.IOException;

public interface FileAccessor {
    void close() throws IOException;

    void seek(long position) throws IOException, IllegalAccessException;

    void setLength(long offset) throws IOException, IllegalAccessException;

    void sync() throws IOException;

    void write(byte[] data, int offset, int count) throws IOException;
}
