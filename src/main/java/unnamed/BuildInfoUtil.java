/*
 * Static helpers that read device, network, locale, SIM and display details from Android system
 * services and Build fields, plus clipboard access and a permission request. Most system services,
 * permissions and labels are looked up by strings produced by StringDecoder.decoder at the call
 * site. Two values are cached in static fields: the telephony device id and a pixel dimension read
 * through reflection, so later calls skip the lookup once it has succeeded. Device classification
 * is delegated to DeviceRomDetector.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TimeZone;

public class BuildInfoUtil {

    /**
     * 打包时随渠道写入 APK 的附加信息（JSON），没有时为 null
     */
    public static String getBuildExtra(Context context) {
        KeyedParams info = ChannelReader.readChannelInfo(context);
        // A null channel record yields null rather than an empty JSON text; otherwise the params
        // are wrapped in an org.json.JSONObject and rendered with toString.
        return info == null ? null : new org.json.JSONObject(info.getParams()).toString();
    }
    private static String defaultValue = "";
    /**
     * Codes returned by getNetworkType; of these only TYPE_NONE, TYPE_TWO and TYPE_THREE are
     * produced in this class.
     */
    public static final int TYPE_NONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;

    public BuildInfoUtil() {
    }

    /**
     * Filled by getDeviceIdInternal on the first successful read; it stays null while the service
     * or permission is unavailable, so each call tries again until it succeeds.
     */
    private static String cachedDeviceId;

    public static String getDeviceId(Context context) {
        // Returns an empty string on API 29 and above or when the settings store reports tracking
        // enabled; only below API 29 with tracking off is the cached telephony id read, and that
        // can still be null.
        return Build.VERSION.SDK_INT < 29 && !SettingsStore.getInstance().isTrackingEnabled() ? getDeviceIdInternal(context) : "";
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(StringDecoder.decoder(new byte[]{}, new byte[]{}));
        return windowManager.getDefaultDisplay().getWidth();
    }

    public static int getNetworkType() {
        // The code comes from DeviceRomDetector checks, not from connectivity state: a
        // manufacturer match gives TYPE_TWO even if brand family B also matches, brand family B
        // alone gives TYPE_THREE, and anything else gives TYPE_NONE.
        if (DeviceRomDetector.isManufacturerMatch()) {
            return TYPE_TWO;
        } else {
            return DeviceRomDetector.isBrandFamilyB() ? TYPE_THREE : TYPE_NONE;
        }
    }

    public static String getBuildBrand() {
        return Build.BRAND;
    }

    public static String getBuildBoard() {
        return Build.BOARD;
    }

    public static String getNetworkTypeName(Context context) {
        // Stays empty if any lookup throws, because the exception is only printed and typeName is
        // returned unchanged.
        String typeName = "";

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(StringDecoder.decoder(new byte[]{}, new byte[]{}));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network returns an empty string early.
            if (networkInfo == null) {
                return "";
            }

            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                typeName = StringDecoder.decoder(new byte[]{}, new byte[]{});
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes map to three decoded labels: the first case group (which also
                // takes the raw subtype values 7 and 4), the UMTS, EVDO and HSPA group, and every
                // other subtype through default.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case 7:
                    case 4:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        typeName = StringDecoder.decoder(new byte[]{}, new byte[]{});
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        typeName = StringDecoder.decoder(new byte[]{}, new byte[]{});
                        break;
                    default:
                        typeName = StringDecoder.decoder(new byte[]{}, new byte[]{});
                }
            } else {
                // Any active network that is neither Wi-Fi nor mobile gets its own label.
                typeName = StringDecoder.decoder(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return typeName;
    }

    public static CharSequence getClipboardText(Context context) {
        // Stays null when the service lookup or the read throws, because the exception is printed
        // and swallowed.
        CharSequence text = null;

        try {
            ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(StringDecoder.decoder(new byte[]{}, new byte[]{}));
            text = clipboardManager.getText();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;

    }

    public static void copyToClipboard(Context context, String text) {
        // Unlike getClipboardText, failures here are not caught and propagate to the caller.
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(StringDecoder.decoder(new byte[]{}, new byte[]{}));
        clipboardManager.setText(text);
    }

    public static void requestPermission(Activity activity) {
        // A null activity is ignored, and nothing is requested below API 23.
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                int result = ContextCompat.checkSelfPermission(activity.getApplicationContext(), StringDecoder.decoder(new byte[]{}, new byte[]{}));
                // Any result other than 0 (PERMISSION_GRANTED) triggers requestPermissions with
                // request code 0.
                if (result != 0) {
                    String[] permissions = new String[]{};
                    ActivityCompat.requestPermissions(activity, permissions, 0);
                }
            }

        }
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(StringDecoder.decoder(new byte[]{}, new byte[]{}));
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        // Width and height of the default display's current metrics, joined by a decoded
        // separator; for example 1080 and 2340 give "1080", then the separator, then "2340".
        return widthPixels + StringDecoder.decoder(new byte[]{}, new byte[]{}) + heightPixels;
    }

    public static String getChannelId(Context context) {
        // The context argument is not used; the channel comes from the ComponentManager init
        // config.
        return ComponentManager.Companion.getInstance().getInitConfig().getChannelId();
    }

    private static String getDeviceIdInternal(Context context) {
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder.decoder(new byte[]{}, new byte[]{}));
            // The id is read only when the telephony service exists and the decoded permission is
            // granted; otherwise the cache stays null and null is returned.
            if (telephonyManager != null && ContextCompat.checkSelfPermission(context, StringDecoder.decoder(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
                cachedDeviceId = telephonyManager.getDeviceId();
            }

            return cachedDeviceId;
        }
    }

    /**
     * Looks up a decoded class and a public two-String method on it, invokes it with name and
     * fallback, and returns fallback on any reflective failure.
     */
    private static String callReflectively(String name, String fallback) {
        String result;
        try {
            Class clazz = Class.forName(StringDecoder.decoder(new byte[]{}, new byte[]{}));
            Method method = clazz.getMethod(StringDecoder.decoder(new byte[]{}, new byte[]{}), String.class, String.class);
            result = (String)method.invoke(clazz, name, fallback);
        } catch (Exception e) {
            return fallback;
        }

        return result;
    }

    /**
     * 通过反射读取资源id，并缓存其对应的像素尺寸
     */
    public static int getDimensionFromField(Context context) {
        // -1 marks a value not yet read; a successful read replaces it, while a failed one leaves
        // -1, which is returned, and the next call tries again.
        if (cachedDimenPixels != -1) {
            return cachedDimenPixels;
        } else {
            try {
                Class clazz = Class.forName(StringDecoder.decoder(new byte[]{}, new byte[]{}));
                // Instantiates the decoded class, reads a public field and parses its string form
                // as an int resource id; a non-numeric value throws NumberFormatException, which
                // the catch below absorbs.
                Object instance = clazz.newInstance();
                Field field = clazz.getField(StringDecoder.decoder(new byte[]{}, new byte[]{}));
                String value = field.get(instance).toString();
                int resId = Integer.parseInt(value);
                cachedDimenPixels = context.getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return cachedDimenPixels;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                // Only NoSuchFieldError is caught here, so other exceptions from the lookup
                // propagate; a null context or missing service gives false.
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(StringDecoder.decoder(new byte[]{}, new byte[]{}));
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    return networkInfo != null && networkInfo.isConnected();
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }

        return false;

    }

    public static String getSimCountry(Context context) {
        String country = null;

        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder.decoder(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                // The ISO code is lowercased; if it is empty or the read fails, the default
                // locale's country is used instead, e.g. locale en_US yields "us".
                country = telephonyManager.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable e) {
        }

        if (country == null || country.equals("")) {
            Locale locale = Locale.getDefault();
            country = locale.getCountry().toLowerCase();
        }

        return country;

    }

    public static String getSimOperator3(Context context) {
        // Starts from a decoded default that is returned unchanged for a null context or when the
        // telephony read throws.
        String operator = StringDecoder.decoder(new byte[]{}, new byte[]{});
        if (context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder.decoder(new byte[]{}, new byte[]{}));
                operator = telephonyManager.getSimOperator();
            } catch (Throwable e) {
            }
        }

        return operator;

    }

    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        // Short display name of the default zone, always in its standard-time form because
        // daylight is passed as false.
        return timeZone.getDisplayName(false, TimeZone.SHORT);
    }

    public static String getTimeZoneId() {
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone.getID();
    }

    /**
     * Passes the language and country to a decoded format string, preferring the SIM country over
     * the locale country; e.g. language "en" with SIM country "GB" passes "en" and "gb".
     */
    public static String getLocaleString(Context context) {
        Locale locale = Locale.getDefault();
        String result = null;

        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder.decoder(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                result = telephonyManager.getSimCountryIso();
                if (result != null && !result.equals("")) {
                    result = String.format(StringDecoder.decoder(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), result.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }

        // An empty or failed SIM read falls back to the default locale, e.g. en_US passes "en" and
        // "us" to the same format.
        if (result == null || result.equals("")) {
            result = String.format(StringDecoder.decoder(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }

        if (result == null) {
            result = StringDecoder.decoder(new byte[]{}, new byte[]{});
        }

        return result;
    }

    /**
     * Sentinel-backed cache for getDimensionFromField; static initialisers run before any method
     * call, so the first read sees -1.
     */
    private static int cachedDimenPixels = -1;

    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(StringDecoder.decoder(new byte[]{}, new byte[]{}));
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // True only for a connected active network of Wi-Fi type; a null context,
                    // missing service or thrown exception gives false.
                    return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;

    }

    public static int getDimensionByIdentifier(Context context) {
        int size = 0;
        String name = StringDecoder.decoder(new byte[]{}, new byte[]{});
        String defType = StringDecoder.decoder(new byte[]{}, new byte[]{});
        String defPackage = StringDecoder.decoder(new byte[]{}, new byte[]{});
        int identifier = context.getResources().getIdentifier(name, defType, defPackage);
        // Identifier 0 means no such resource, so 0 is returned instead of calling
        // getDimensionPixelSize, which would throw for an unknown id.
        if (identifier != 0) {
            int resId = context.getResources().getIdentifier(name, defType, defPackage);
            size = context.getResources().getDimensionPixelSize(resId);
        }

        return size;
    }

    public static boolean isRestrictedDevice() {
        // True if any of seven DeviceRomDetector checks holds; evaluation stops at the first one
        // that is true.
        return DeviceRomDetector.isBrandContainsB() || DeviceRomDetector.isBrandFamilyA() || DeviceRomDetector.isRomSupported() || DeviceRomDetector.isBrandFamilyB() || DeviceRomDetector.isModelContains() || DeviceRomDetector.isModelMatch() || DeviceRomDetector.isManufacturerMatch();

    }

    /**
     * 将View的高度设置为反射读取到的尺寸
     */
    public static void setViewHeightToDimension(Context context, View view) {
        // Does nothing below API 19 or when the view has no layout params yet. If the reflected
        // dimension could not be read, the height becomes -1, which equals
        // ViewGroup.LayoutParams.MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int height = getDimensionFromField(context);
            if (layoutParams != null) {
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
