/*
 * Turns byte arrays into hex text and hashes strings into hex digests through MessageDigest. The
 * string is hashed from its bytes in the platform default charset, and an empty string is returned
 * if the digest throws.
 */
package unnamed;

import java.security.MessageDigest;

public class HexMd5Utils {

    public static String toHex(byte[] b, boolean upper) {
        StringBuffer hs = new StringBuffer();
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            int value = (int) b[n];
            // Java bytes are signed, so -1 becomes 255 here; values under 16 get a leading zero,
            // so 0x0A becomes "0a".
            if (value < 0)
                value += 256;
            stmp = Integer.toHexString(value);
            if (value < 16)
                hs.append("0");
            hs.append(stmp);
        }
        return upper ? hs.toString().toUpperCase() : hs.toString().toLowerCase();
    }

    public static String md5Hex(String src, boolean upper) {
        String re_md5 = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] b = md.digest(src.getBytes());
            re_md5 = toHex(b, upper);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return re_md5;
    }

    public static String md5HexUpper(String src) {
        return md5Hex(src, true);
    }

}
