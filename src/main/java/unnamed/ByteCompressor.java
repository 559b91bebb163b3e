/*
 * zlib compression and inflation like ByteCodec's, but lenient when decompressing. Truncated input
 * yields whatever was inflated so far, and malformed input returns null after the stack trace is
 * printed. Both methods release the native deflater or inflater in finally.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * zlib 压缩与解压。
 */
public class ByteCompressor {

    public static byte[] compress(byte[] data, int level) {
        Deflater deflater = new Deflater(level);
        try {
            deflater.setInput(data);
            deflater.finish();
            // Sized to the input length as a first guess; the stream grows as needed.
            ByteArrayOutputStream output = new ByteArrayOutputStream(data.length);
            byte[] buffer = new byte[1024];
            while (!deflater.finished()) {
                int count = deflater.deflate(buffer);
                output.write(buffer, 0, count);
            }
            return output.toByteArray();
        } finally {
            deflater.end();
        }
    }

    public static byte[] decompress(byte[] data) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            ByteArrayOutputStream output = new ByteArrayOutputStream(data.length);
            byte[] buffer = new byte[1024];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    // Stops and returns the bytes inflated so far instead of throwing; an empty
                    // input gives an empty array.
                    break;
                }
                output.write(buffer, 0, count);
            }
            return output.toByteArray();
        } catch (DataFormatException e) {
            e.printStackTrace();
            // Callers must handle a null result here.
            return null;
        } finally {
            inflater.end();
        }
    }
}
