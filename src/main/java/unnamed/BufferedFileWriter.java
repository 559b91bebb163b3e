/*
 * Writes a file through a buffered stream that sits on a random-access handle's descriptor, so
 * buffered writes and the handle's seek and setLength act on one open file. A nested factory
 * creates these writers.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class BufferedFileWriter implements FileAccessor {
    private final RandomAccessFile randomAccessFile;
    private final FileDescriptor fileDescriptor;
    private final BufferedOutputStream outputStream;

    public BufferedFileWriter(File file) throws IOException {
        randomAccessFile = new RandomAccessFile(file, "");
        fileDescriptor = randomAccessFile.getFD();
        outputStream = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()));
    }

    @Override
    public void sync() throws IOException {
        // Flush comes first so buffered bytes reach the descriptor; a descriptor sync alone would
        // leave them in the buffer and not on storage.
        outputStream.flush();
        fileDescriptor.sync();
    }

    @Override
    public void close() throws IOException {
        // Closing the stream first pushes any buffered bytes out before the underlying file is
        // closed.
        outputStream.close();
        randomAccessFile.close();
    }

    @Override
    public void seek(long position) throws IOException {
        // The stream and this handle share one file offset, so call sync before seeking if earlier
        // writes must land at the old position.
        randomAccessFile.seek(position);
    }

    @Override
    public void setLength(long length) throws IOException {
        randomAccessFile.setLength(length);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        outputStream.write(buffer, offset, count);
    }

    public static class WriterFactory implements FileFactoryRegistry.Factory {

        @Override
        public FileAccessor createWriter(File file) throws IOException {
            return new BufferedFileWriter(file);
        }

        @Override
        public boolean isAvailable() {
            // Always reports true; this writer needs only java.io classes.
            return true;
        }
    }
}
