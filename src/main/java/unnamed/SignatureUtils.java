/*
 * Computes a digest of the running app's first signing certificate and formats it as
 * colon-separated uppercase hex. It then either compares the digest with a supplied value or, in
 * debug mode, posts it to a server. verifySignature and reportSignature both go through
 * computeSignatureHash, which parses the certificate and hashes its encoding, and then through
 * bytesToColonHex for the formatting. Algorithm names, JSON keys and URL parts are decoded by
 * StringDecoder at run time. Failures are swallowed: verification answers false and reporting
 * simply stops.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.talratra.guang.convert.Convert;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名校验工具类
 */
public final class SignatureUtils {

    /**
     * Constant keys decoded once, when the interface is first initialized.
     */
    public interface ConfigKeys {
        String keyEndpoint = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyAppId = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyToken = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 签名校验
     * <p>
     * 计算当前应用的签名摘要并与传入的签名比较，一致返回 true，不一致返回 false；
     * 签名为空返回 false，计算出错时返回 false。
     *
     * @param context   上下文
     * @param signature 签名
     */
    public static boolean verifySignature(Context context, String signature) {
        // Sets the shared logger level to verbose on every call, before any check runs.
        AppLogger.setLevel(Log.VERBOSE);
        // A null or empty expected signature is rejected without computing anything.
        if (signature == null || signature.length() == 0) {
            AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        try {
            // The hash is computed with a decoded algorithm name and passed through Convert.encode
            // before comparing; TextUtils.equals compares contents and treats two nulls as equal.
            String currentSignature = Convert.encode(computeSignatureHash(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            return TextUtils.equals(currentSignature, signature);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 计算APP签名Sign
     * <p>
     * 算法：对当前应用的签名证书计算指定算法的消息摘要，并转为冒号分隔的十六进制字符串。
     *
     * @param context   上下文
     * @param algorithm 摘要算法
     * @return APP签名Sign
     */
    private static String computeSignatureHash(Context context, String algorithm) throws Exception {
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();

        // Only the first entry of the signatures array is hashed, so any further signers are
        // ignored.
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        Signature signature = packageInfo.signatures[0];

        byte[] signatureBytes = signature.toByteArray();
        ByteArrayInputStream stream = new ByteArrayInputStream(signatureBytes);
        // The certificate type name is decoded at run time; the cast below throws if the factory
        // yields a non-X509 certificate, and callers catch that.
        CertificateFactory certificateFactory = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
        X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(stream);
        byte[] encodedBytes = certificate.getEncoded();

        MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
        byte[] digest = messageDigest.digest(encodedBytes);
        return bytesToColonHex(digest);
    }

    // 将字节数组转为十六进制数字冒号分隔格式字符串
    private static String bytesToColonHex(byte[] bytes) {
        // The capacity is only a hint; the output takes about three characters per byte.
        StringBuilder sb = new StringBuilder(bytes.length * 2);//指定字符串默认大小
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are signed, so negative values sign-extend: byte -1 gives ffffffff, which the
            // length check trims to ff and outputs as FF; byte 26 gives 1a and outputs 1A.
            String tail = Integer.toHexString(bytes[i]);
            int len = tail.length();
            // One-digit values get a decoded prefix; len still holds the old length, so the trim
            // below is skipped for them.
            if (len == 1) {
                tail = StringDecoder.decode(new byte[]{}, new byte[]{}) + tail;
            }
            if (len > 2) {
                tail = tail.substring(len - 2, len);
            }
            sb.append(tail.toUpperCase());
            // Separators go only between bytes, so three bytes give a form like AB:CD:EF with no
            // trailing colon.
            if (i < bytes.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString();
    }

    /**
     * Runs only in debug mode; it builds a JSON body holding the device or ad id, the app id and
     * the certificate hash, POSTs it to an environment-dependent URL and only logs the outcome.
     */
    public static void reportSignature(Context context) {
        if (!SdkMain.isDebugMode()) return;
        try {
            // packageName first holds the digest algorithm name, then is reused as the URL base
            // chosen by environment mode.
            String packageName = StringDecoder.decode(new byte[]{}, new byte[]{});
            String signatureHash = computeSignatureHash(context, packageName);
            JSONObject reqJson = new JSONObject();
            try {
                reqJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkMain.getDeviceOrAdId(SdkMain.getAppContext()));
                reqJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkMain.getAppId());
                reqJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), signatureHash);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppConfig3 appConfig = ComponentRegistry.getInstance(AppConfig3.class);
            // Environment mode 0 picks one decoded base, and any other mode picks the alternative.
            if (appConfig.getEnvMode() == 0) {
                packageName = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                packageName = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // buildSign combines the base with two decoded parts into the full request URL.
            String totalRequest = DeviceInfoHelper.buildSign(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            GuangJsonObjectRequest.newBuilder(context).setUrl(totalRequest).setJsonBody(reqJson).setMethod(Request.Method.POST).setSuccessListener(response -> {
                // A missing status field defaults to -1, which takes the info branch like every
                // value other than 1.
                int code = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                if (code == 1) {
                    AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }).setErrorListener(error -> AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))).build().send();
        } catch (Exception e) {
        }
    }
}
