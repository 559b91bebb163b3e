/*
 * Reads one ID-value entry from an APK Signing Block and returns it as bytes or as UTF-8 text.
 * readBlock calls readSigningBlocks, which opens the file, locates the signing block and parses
 * its ID-value pairs into a map. readBlock then looks up the requested ID and copies that entry's
 * bytes. A missing signing block, a missing ID or an I/O failure ends as null rather than as an
 * exception.
 */
package unnamed;

import com.meituan.android.walle.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class FileTextReader {
    private FileTextReader() {
    }

    public static byte[] readBlock(File apk, int blockId) {
        Map<Integer, ByteBuffer> blocks = readSigningBlocks(apk);
        if (blocks == null) {
            return null;
        }

        ByteBuffer blockValue = blocks.get(blockId);
        if (blockValue == null) {
            return null;
        }
        byte[] result = copyRemaining(blockValue);


        return result;
    }

    private static byte[] copyRemaining(ByteBuffer buffer) {
        byte[] array = buffer.array();
        int offset = buffer.arrayOffset();
        // Copies only the bytes between position and limit, shifted by arrayOffset because a
        // sliced buffer can start partway into its backing array; with offset 8, position 0 and
        // limit 4 it copies array[8..12). The buffer must be backed by an accessible array.
        return Arrays.copyOfRange(array, offset + buffer.position(), offset + buffer.limit());
    }

    public static String readBlockAsString(File apk, int blockId) {
        byte[] bytes = readBlock(apk, blockId);
        if (bytes == null) {
            return null;
        }
        try {
            // Java always supports UTF-8, so the catch is not expected to run; in practice null
            // comes back only when the block is absent.
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Map<Integer, ByteBuffer> readSigningBlocks(File apk) {
        RandomAccessFile dataFile = null;
        FileChannel data = null;
        try {
            dataFile = new RandomAccessFile(apk, "r");
            data = dataFile.getChannel();
            // The first element of the returned pair is the buffer that findIdValues parses into
            // the ID map.
            ByteBuffer eocd = ApkSigningBlockUtil.findSigningBlock(data).getFirst();
            return ApkSigningBlockUtil.findIdValues(eocd);

        } catch (IOException ignore) {
        } catch (SignatureNotFoundException ignore) {
        } finally {
            // The channel is closed before the file it came from; close failures are ignored so
            // they cannot replace a map already being returned.
            if (data != null) {
                try {
                    data.close();
                } catch (IOException ignored) {
                }
            }
            if (dataFile != null) {
                try {
                    dataFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only when one of the caught exceptions was thrown.
        return null;
    }
}
