/*
 * Computes message digests of strings and of whole files and returns them as hex text; despite the
 * class name, encode returns a digest, not Base64. hashString converts digest bytes one at a time
 * through bytesToHex and byteToHex, while hashFile formats the digest as one BigInteger. Neither
 * method throws: failures are printed and a fallback value is returned.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Base64Util {
    /* 下面这个函数用于将字符串生成摘要 */

    private static final String[] HEX_DIGITS = {};

    public static String hashString(String input) {
        String hash = null;
        try {
            // A null input throws here and is caught, so the method returns null; if a later step
            // throws instead, the copied input text is returned unchanged.
            hash = new String(input);
            hash = bytesToHex(MessageDigest.getInstance(StringFog.decrypt(new byte[]{}, new byte[]{})).digest(hash.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return hash;
    }

    public static String encode(String input) {
        return hashString(input);
    }

    private static String byteToHex(byte b) {
        int n = (int) b;
        // Shifts a signed byte into 0..255 before it is split into two digits, e.g. -1 becomes
        // 255, which gives digits 15 and 15.
        if(n<0) n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1]+HEX_DIGITS[d2];
    }

    /**
     * 对文件全文生成摘要
     * @param file 要计算摘要的文件
     * @return 十六进制摘要码
     */
    public static String hashFile(File file) {
        MessageDigest digest = null;
        FileInputStream in = null;
        String hashStr = null;
        MappedByteBuffer byteBuffer = null;
        try {
            in = new FileInputStream(file);
            // Maps the whole file read-only, so the digest reads the file's contents straight from
            // the mapping.
            byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0,file.length());

            digest = MessageDigest.getInstance(StringFog.decrypt(new byte[]{}, new byte[]{}));
            digest.update(byteBuffer);
            BigInteger bi = new BigInteger(1, digest.digest());
            // Signum 1 keeps the number positive, and the width of twice the digest length
            // restores leading zeros, e.g. a 16-byte digest formats as %032x.
            hashStr = String.format("%0" + digest.getDigestLength() * 2 + "x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally on both the success and failure paths.
            if (in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null if the file could not be opened or mapped, or if the digest could not be computed.
        return hashStr;
    }

    public static String bytesToHex(byte[] oriStr) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < oriStr.length; i++) {
            byte b = oriStr[i];
            sb.append(byteToHex(b));
        }
        return sb.toString();
    }
}
