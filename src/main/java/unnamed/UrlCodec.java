/*
 * Converts strings to a compact text form and back. encode turns the string into bytes using the
 * charset named by StringDecoder.decode, compresses them through ByteCompressor, then
 * Base64-encodes them. decode reverses these steps. Both return null when the charset is
 * unsupported.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class UrlCodec {
    public static String encode(String value) {
        try {
            byte[] bytes = value.getBytes(StringDecoder.decode(new byte[0], new byte[0]));
            bytes = pack(bytes);
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decode(String value) {
        try {
            // Base64.DEFAULT output may hold line breaks, which decoding accepts. Malformed input
            // throws IllegalArgumentException, which is not caught here.
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            bytes = unpack(bytes);
            return new String(bytes, StringDecoder.decode(new byte[0], new byte[0]));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] unpack(byte[] bytes) {
        return ByteCompressor.decompress(bytes);
    }

    public static byte[] pack(byte[] bytes) {
        return ByteCompressor.compress(bytes, 1);
    }


    public static void main(String[] args) {
        String encode = StringDecoder.decode(new byte[0], new byte[0]);
        System.out.println(decode(encode));
    }
    
}
