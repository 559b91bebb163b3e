/*
 * Static helpers that zlib-compress a byte array at a chosen level and inflate it back. Each
 * streams through a 1 KB buffer into a growing output stream, and the output of encode is the
 * input decodeBytes expects.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * 字节数据的压缩编码（Deflate，给定压缩级别）与解码。
 */
public final class ByteCodec {

    /**
     * No instances; every member is static.
     */
    private ByteCodec() {
    }

    public static byte[] encode(byte[] data, int level) {
        // The level follows Deflater's range: -1 for the default, otherwise 0 to 9; any other
        // value throws IllegalArgumentException.
        Deflater deflater = new Deflater(level);
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    public static byte[] decodeBytes(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                // No output while the inflater still wants input means the data ended before the
                // stream did; an empty input array lands here too.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IllegalArgumentException("truncated data");
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            // Corrupt data surfaces as an unchecked IllegalArgumentException, and the finally
            // block still releases the inflater.
            throw new IllegalArgumentException(e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }
}
