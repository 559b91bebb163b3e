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

    public static String md5(String str) {
        String resultString = null;
        try {
            resultString = new String(str);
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
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String md5Short16(String str){
        String cryptedString = null;
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            byte[] digest = md.digest(str.getBytes());
            cryptedString = toHex(digest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (cryptedString != null && cryptedString.length()==32) {
            return cryptedString.substring(8,24);
        }
        return str;
    }

    public static String fileMd5(File file){
        String crypted = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);

            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY,
                    0, file.length());
            MessageDigest messageDigest =  MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            messageDigest.update(byteBuffer);
            BigInteger bigInt = new BigInteger(1,messageDigest.digest());
            crypted = bigInt.toString(16);
        } catch (Exception exception){
            exception.printStackTrace();
        }finally {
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
