/*
 * Locates the APK Signing Block in three steps. It finds the ZIP End of Central Directory record
 * at the end of the file, reads the central directory offset from it, then checks the 24-byte
 * footer just before that offset. findSigningBlock returns the whole block and its file offset,
 * and findIdValues splits that block into ID-value entries. Every read moves the channel's
 * position and uses little-endian order.
 */
package unnamed;

import com.meituan.android.walle.SignatureNotFoundException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 读取 APK 签名块（APK Signing Block）：位于中央目录之前，由若干 ID-值对组成。
 */
final class ApkSigningBlockUtil {

    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    /**
     * These are byte offsets inside the EOCD record: the central directory offset field and the
     * comment length field.
     */
    private static final int EOCD_CD_OFFSET_OFFSET = 16;
    private static final int EOCD_COMMENT_LENGTH_OFFSET = 20;
    private static final int MAX_COMMENT_LENGTH = 0xffff;
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    private static final int BLOCK_MIN_SIZE = 32;

    private ApkSigningBlockUtil() {
    }

    /**
     * 找到签名块，返回签名块内容及其在文件中的偏移
     */
    public static Pair2<ByteBuffer, Long> findSigningBlock(FileChannel channel)
            throws IOException, SignatureNotFoundException {
        long cdOffset = findCentralDirectoryOffset(channel);
        // A block holds at least its 8-byte leading size plus the 24-byte footer, which is 32
        // bytes, so a smaller offset cannot fit one.
        if (cdOffset < BLOCK_MIN_SIZE) {
            throw new SignatureNotFoundException("APK too small for APK Signing Block. ZIP Central Directory offset: " + cdOffset);
        }
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        channel.position(cdOffset - footer.capacity());
        readFully(channel, footer);
        if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI) {
            throw new SignatureNotFoundException("No APK Signing Block before ZIP Central Directory");
        }
        long sizeInFooter = footer.getLong(0);
        // The footer size must cover at least the footer itself, and must stay small enough that
        // adding 8 still fits in an int.
        if (sizeInFooter < footer.capacity() || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + sizeInFooter);
        }
        // The stored size excludes the leading 8-byte size field, so 8 is added. Example: cdOffset
        // 1000 and sizeInFooter 200 give totalSize 208 and blockOffset 792.
        int totalSize = (int) (sizeInFooter + 8);
        long blockOffset = cdOffset - totalSize;
        if (blockOffset < 0) {
            throw new SignatureNotFoundException("APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer block = ByteBuffer.allocate(totalSize).order(ByteOrder.LITTLE_ENDIAN);
        channel.position(blockOffset);
        readFully(channel, block);
        long sizeInHeader = block.getLong(0);
        // The size at the start of the block must repeat the footer's size, or the block is
        // rejected.
        if (sizeInHeader != sizeInFooter) {
            throw new SignatureNotFoundException("APK Signing Block sizes in header and footer do not match: "
                    + sizeInHeader + " vs " + sizeInFooter);
        }
        return Pair2.of(block, blockOffset);
    }

    /**
     * 签名块中的 ID-值对
     */
    public static Map<Integer, ByteBuffer> findIdValues(ByteBuffer signingBlock) throws SignatureNotFoundException {
        // duplicate leaves the caller's buffer position and limit untouched.
        ByteBuffer block = signingBlock.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        // 去掉头部 8 字节的大小与尾部 24 字节的大小和魔数
        block.position(8);
        block.limit(block.capacity() - 24);
        ByteBuffer pairs = block.slice().order(ByteOrder.LITTLE_ENDIAN);
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();
        int entryCount = 0;
        while (pairs.hasRemaining()) {
            entryCount++;
            if (pairs.remaining() < 8) {
                throw new SignatureNotFoundException("Insufficient data to read size of APK Signing Block entry #" + entryCount);
            }
            long length = pairs.getLong();
            // Each entry length counts the 4-byte ID plus the value, so a length below 4 cannot
            // hold an ID. Example: length 12 gives a 4-byte ID and an 8-byte value.
            if (length < 4 || length > Integer.MAX_VALUE) {
                throw new SignatureNotFoundException("APK Signing Block entry #" + entryCount + " size out of range: " + length);
            }
            int len = (int) length;
            int nextEntryPos = pairs.position() + len;
            if (len > pairs.remaining()) {
                throw new SignatureNotFoundException("APK Signing Block entry #" + entryCount + " size out of range: " + len
                        + ", available: " + pairs.remaining());
            }
            int id = pairs.getInt();
            // The value is a slice from just after the ID to the end of the entry, sharing bytes
            // with the block. A repeated ID replaces the earlier value, while the map keeps the
            // order of first insertion.
            ByteBuffer value = pairs.duplicate();
            value.limit(nextEntryPos);
            idValues.put(id, value.slice());
            pairs.position(nextEntryPos);
        }
        return idValues;
    }

    private static long findCentralDirectoryOffset(FileChannel channel) throws IOException, SignatureNotFoundException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new SignatureNotFoundException("APK too small for ZIP End of Central Directory record");
        }
        // The comment is at most 65535 bytes and no longer than what lies before a minimal record,
        // so only that tail of the file is read.
        int maxCommentLength = (int) Math.min(fileSize - EOCD_MIN_SIZE, MAX_COMMENT_LENGTH);
        ByteBuffer tail = ByteBuffer.allocate(EOCD_MIN_SIZE + maxCommentLength).order(ByteOrder.LITTLE_ENDIAN);
        channel.position(fileSize - tail.capacity());
        readFully(channel, tail);
        // Tries comment lengths from 0 upward, which means record positions from the end backward.
        // A position is accepted only if its signature matches and its comment length field equals
        // the number of bytes that follow it, which rules out signature bytes inside a comment.
        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            int eocdPos = tail.capacity() - EOCD_MIN_SIZE - commentLength;
            if (tail.getInt(eocdPos) == EOCD_SIGNATURE
                    && (tail.getShort(eocdPos + EOCD_COMMENT_LENGTH_OFFSET) & 0xffff) == commentLength) {
                // The offset field is an unsigned 32-bit value, masked into a long.
                return tail.getInt(eocdPos + EOCD_CD_OFFSET_OFFSET) & 0xffffffffL;
            }
        }
        throw new SignatureNotFoundException("Not an APK file: ZIP End of Central Directory record not found");
    }

    private static void readFully(FileChannel channel, ByteBuffer buffer) throws IOException {
        while (buffer.hasRemaining()) {
            if (channel.read(buffer) < 0) {
                throw new IOException("Unexpected end of file");
            }
        }
        // After the loop the buffer is full; flip sets position back to 0 so relative reads start
        // at the first byte.
        buffer.flip();
    }
}
