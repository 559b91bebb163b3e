/*
 * Builds JSON payloads of device and app identifiers for outgoing data, reading settings from the
 * AppConfig3 instance held by ComponentRegistry. attachDeviceInfo is the main path: it puts the
 * result of collectDeviceInfo into the caller's object under a decoded key and then wraps that
 * object with wrapObject. The env-mode getters each pick one of four decoded strings from the
 * value of getEnvMode. buildSign joins its arguments with a chosen suffix and the current time.
 * Field names and constant values all come from StringDecoder at call time.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoHelper {
    @Deprecated
    public static final int LEGACY_MODE = 0;

    /**
     * Both mode constants hold 0, so code comparing a mode against either one matches the same
     * value.
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * Returns null for null input, and also when the decoded key is absent or its value is not a
     * JSONObject, since optJSONObject yields null in those cases.
     */
    @Nullable
    public static JSONObject optSubObject(@Nullable JSONObject data) {
        if (data == null) return null;
        return data.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // falls back to the unwrapped object if wrapping fails
    public static JSONObject wrapObject(JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            // data is replaced by the wrapper only after put returns normally, so a thrown
            // exception leaves the caller's own object as the result.
            data = json;
        } catch (Exception e) {

        }
        return data;
    }

    /**
     * Unlike wrapObject, this always returns the new wrapper, so a failed put yields an empty
     * JSONObject rather than the raw array.
     */
    public static JSONObject wrapArray(JSONArray data) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        } catch (Exception e) {

        }
        return json;
    }

    /**
     * Mutates the caller's object in place before wrapping, so the returned wrapper holds that
     * same instance; if the put throws, the object is still wrapped, only without the device-info
     * entry.
     */
    public static JSONObject attachDeviceInfo(JSONObject data, Context context) {
        try {
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), collectDeviceInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return DeviceInfoHelper.wrapObject(data);
    }

    /**
     * Looked up again on every call rather than cached in a field.
     */
    private static AppConfig3 getAppConfig() {

        return ComponentRegistry.getInstance(AppConfig3.class);
    }

    /**
     * A non-empty custom ID wins; a null or empty one falls back to resolveUserAgent. Unlike
     * collectDeviceInfo, this ignores useFixedDeviceId.
     */
    public static String getDeviceId(Context context) {
        String deviceId = getAppConfig().getCustomDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfo2.resolveUserAgent(context);
        }
        return deviceId;
    }

    /**
     * Env mode 0, 2 and 3 each select their own string; any other value, such as 1, falls through
     * to the final return. The getters below follow the same four-way choice.
     */
    public static String getAccessType() {
        AppConfig3 appConfig = getAppConfig();
        if (appConfig.getEnvMode() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getEnvMode() == 2) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getEnvMode() == 3) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getProtocolName() {
        AppConfig3 appConfig = getAppConfig();
        if (appConfig.getEnvMode() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getEnvMode() == 2) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getEnvMode() == 3) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Same env-mode selection as getAccessType, with its own four decoded strings.
     */
    public static String getLocaleName() {
        AppConfig3 appConfig = getAppConfig();
        if (appConfig.getEnvMode() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getEnvMode() == 2) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getEnvMode() == 3) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getPlatformName() {
        AppConfig3 appConfig = getAppConfig();
        if (appConfig.getEnvMode() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getEnvMode() == 2) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getEnvMode() == 3) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Same four-way selection; mode 1 or any value above 3 reaches the last return.
     */
    public static String getChannelName() {
        AppConfig3 appConfig = getAppConfig();
        if (appConfig.getEnvMode() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getEnvMode() == 2) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getEnvMode() == 3) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getOperatorName() {
        AppConfig3 appConfig = getAppConfig();
        if (appConfig.getEnvMode() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getEnvMode() == 2) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getEnvMode() == 3) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Same four-way env-mode selection as the other getters.
     */
    public static String getNetworkType() {
        AppConfig3 appConfig = getAppConfig();
        if (appConfig.getEnvMode() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getEnvMode() == 2) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getEnvMode() == 3) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Produces timestamp + token + accessKey, then one of two suffixes, then a fixed decoded piece
     * and the current epoch milliseconds. Because of that last part, two calls with equal
     * arguments differ unless they land in the same millisecond. A null argument is appended as
     * the text "null" by StringBuilder.
     */
    public static String buildSign(String timestamp, String token, String accessKey) {
        StringBuilder sb = new StringBuilder();
        sb.append(timestamp);
        sb.append(token);
        sb.append(accessKey);
        // indexOf scans the whole joined text, so the marker can match across argument boundaries,
        // for example the end of token plus the start of accessKey.
        if (sb.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) == -1) {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * Returns an empty object when context is null. Otherwise fields are added in order, and a
     * failure stops only the group it occurs in, except for the device-ID step.
     */
    public static JSONObject collectDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        // lifecycleService is null-checked further down, but appConfig is not; a null appConfig
        // throws inside the first try and ends in the early empty return.
        AppConfig3 appConfig = ComponentRegistry.getInstance(AppConfig3.class);
        LifecycleService lifecycleService = ComponentRegistry.getInstance(LifecycleService.class);
        if(context!=null) {
            String deviceId = "";
            try {
                // A fixed decoded ID replaces both the custom ID and the resolveUserAgent fallback
                // when this flag is set.
                if (appConfig.useFixedDeviceId()) {
                    deviceId = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    deviceId = appConfig.getCustomDeviceId();
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = DeviceInfo2.resolveUserAgent(context);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Failing to resolve the ID aborts the whole collection with an empty object,
                // unlike later failures, which only skip their own fields.
                return json;
            }
            try {
                // Two encodings of the same ID are stored. An empty ID stores "" under both keys
                // rather than omitting them; if encodeText throws, neither key is written.
                String encodedId = !TextUtils.isEmpty(deviceId) ? StringCodec.encodeText(deviceId) : "";
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encodedId);
                String convertedId = !TextUtils.isEmpty(deviceId) ? Convert.convertText(deviceId) : "";
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), convertedId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String imei = DeviceInfo2.getImei(context);
                // An empty IMEI is stored as "" rather than left out, and an exception here skips
                // only this key.
                imei = !TextUtils.isEmpty(imei) ? StringCodec.encodeText(imei) : "";
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), imei);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A single try covers every remaining field, so the first exception stops all later
            // puts while keeping the earlier ones; moving a field changes what survives a failure.
            try {

                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                         appConfig.getProductId() );
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                         appConfig.getChannelId());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                         appConfig.getSubChannelId() );

                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        appConfig.getSdkVersionName());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        appConfig.getSDKVersionCode());

                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        PackageUtils.getAppVersion(context, context.getPackageName()));


                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        appConfig.getActivityChannel() );
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        appConfig.getInstallSource() );



                // Nested so that a failing MAC encoder does not abort the outer block. Unlike the
                // IMEI, the key is omitted entirely when the address is empty.
                try {
                    String macAddress = appConfig.getMacAddress();
                    if (!TextUtils.isEmpty(macAddress)) {
                        macAddress = StringCodec.encodeText(macAddress);
                        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                 macAddress );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The language is URL-encoded with a decoded charset name; an unsupported name
                // throws UnsupportedEncodingException, which skips the Build fields, package name
                // and everything after them.
                String language = (appConfig.getLanguage());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        TextUtils.isEmpty(language) ? "" : URLEncoder.encode(language,
                        StringDecoder.decode(new byte[]{}, new byte[]{})) );
                // Platform build values are stored as read, without the encoding applied to the
                // identifiers above.
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND);
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
                // Added only when non-empty; getExtraId is read twice, once for the test and once
                // for the value.
                if (!TextUtils.isEmpty(appConfig.getExtraId()))
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                             appConfig.getExtraId() );
                // The user ID is added only when both the service and its user info are present.
                if (lifecycleService != null) {

                    UserInfo userInfo = lifecycleService.getUserInfo();
                    if (userInfo != null)
                        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                userInfo.getUserId());
                }
                // Written last, so any exception earlier in the block leaves it out.
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        appConfig.getRunFlag());

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // May be partial: each failed group leaves out its fields, and the caller receives no
        // error signal.
        return json;
    }
}
