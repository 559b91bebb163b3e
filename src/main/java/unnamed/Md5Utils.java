/*
 * Turns digests into hex strings. md5 and md5Short16 digest a string's default-charset bytes with
 * the algorithm whose name StringDecoder returns, then write each byte as two HEX_DIGITS entries.
 * fileMd5 digests a read-only mapping of a whole file and formats the result through BigInteger.
 * Failures are printed; md5 and fileMd5 then return null, while md5Short16 returns its input.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Utils {

    private final static String[] HEX_DIGITS = {};

    public static String md5(String input) {
        String resultString = null;
        try {
            // A null input throws here, before any digest is made, and the method returns null.
            resultString = new String(input);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            byte[] digest = md.digest(resultString.getBytes());
            resultString = toHex(digest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultString;
    }

    public static String toHex(byte[] bytes) {

        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            ret.append(byteToHex(bytes[i]));
        }
        return ret.toString();
    }

    private static String byteToHex(byte b) {
        int n = b;
        // Maps a signed byte into 0 to 255; for example, -1 becomes 255, giving a high nibble of
        // 15 and a low nibble of 15.
        if (n < 0)
            n = 256 + n;
        int highNibble = n / 16;
        int lowNibble = n % 16;
        return HEX_DIGITS[highNibble] + HEX_DIGITS[lowNibble];
    }

    public static String md5Short16(String input){
        String cryptedString = null;
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            byte[] digest = md.digest(input.getBytes());
            cryptedString = toHex(digest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Keeps hex characters 8 to 23, the middle 16 of 32. A result of any other length, or a
        // failure, returns the input unchanged.
        if (cryptedString != null && cryptedString.length()==32) {
            return cryptedString.substring(8,24);
        }
        return input;
    }

    public static String fileMd5(File file){
        String crypted = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);

            // Maps the whole file at its current length. A missing file fails in the
            // FileInputStream constructor, so null is returned.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY,
                    0, file.length());
            MessageDigest messageDigest =  MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            messageDigest.update(byteBuffer);
            // Signum 1 keeps the value non-negative, and %032x left-pads with zeros to at least 32
            // characters, so a digest starting with a 0x00 byte still keeps its leading zeros.
            BigInteger bigInt = new BigInteger(1,messageDigest.digest());
            crypted = String.format("%032x", bigInt);
        } catch (Exception exception){
            exception.printStackTrace();
        }finally {
            // Closed in finally, so the stream is released on success and on failure alike.
            if(in!=null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return crypted;
    }

}
