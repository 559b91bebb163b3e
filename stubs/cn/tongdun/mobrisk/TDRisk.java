// Stand-in for cn.tongdun.mobrisk.TDRisk (TongDun risk SDK, not served by Maven Central): after initWithOptions, the
// "black box" is made here, on the device, as Base64 of the partner code, app key, country, ANDROID_ID and start time
// (the real one is an encrypted device fingerprint read by TongDun's server); before it, the black box is "".
package cn.tongdun.mobrisk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class TDRisk {
    public static final String COUNTRY_CN = "cn";

    private static volatile String blackBox = "";

    public static class Builder {
        String partnerCode;
        String appKey;
        String country;

        public Builder partnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder disableInstallPackageList() {
            return this;
        }

        public Builder disableSensor() {
            return this;
        }
    }

    public static void initWithOptions(Context context, Builder builder) {
        JSONObject fingerprint = new JSONObject();
        try {
            fingerprint.put("partner", builder.partnerCode);
            fingerprint.put("appKey", builder.appKey);
            fingerprint.put("country", builder.country);
            fingerprint.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            fingerprint.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        blackBox = Base64.encodeToString(fingerprint.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String getBlackBox() {
        return blackBox;
    }

    /** Answers on the main looper with the same black box as getBlackBox(). */
    public static void getBlackBox(TDRiskCallback callback) {
        final String value = blackBox;
        new Handler(Looper.getMainLooper()).post(() -> callback.onEvent(value));
    }
}
