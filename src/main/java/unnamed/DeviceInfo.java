/*
 * Gathers device, network, package and environment facts through static helpers that take a
 * Context or fetch the application Context from AppContextHolder. Many lookups catch their own
 * exceptions and fall back to an empty string, zero, null or a default, while getImei,
 * getPhoneNumber, getScreenSize and others catch nothing. Three pieces of state persist across
 * calls: the channel name, which only the first non-empty setChannel call fixes, the large-screen
 * answer computed on the first isPad call, and the user agent resolved on the first
 * resolveUserAgent call. getMacAddress builds on getLocalAddress, and getUserAgent on
 * resolveUserAgent and getHttpAgent.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceInfo {
    /**
     * Written by setChannel and read by getChannel; stays null until a non-empty name is given.
     */
    private static String channel;
    /**
     * With cachedLargeScreen this caches isPad: once the flag is true, the stored answer is
     * returned without consulting any Context.
     */
    private static boolean largeScreenChecked = false;
    private static boolean cachedLargeScreen = false;
    /**
     * True on API 19 and above; fixed when the class loads.
     */
    public static final boolean hasKitKat = Build.VERSION.SDK_INT >= 19;

    /**
     * Type 1 (TYPE_WIFI) gets one label, type 0 (TYPE_MOBILE) is labelled by its subtype, and any
     * other type gets a third label; no active network or any thrown exception yields an empty
     * string.
     */
    public static String getNetworkType(Context context) {
        String networkType = "";
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return "";
            }
            if (activeNetworkInfo.getType() == 1) {
                networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (activeNetworkInfo.getType() == 0) {
                // Subtypes are TelephonyManager network-type codes: 1, 2, 4, 7 and 11 share one
                // label, 3, 5, 6, 8, 9, 10, 12, 14 and 15 share another, 13 (LTE) has its own, and
                // any unlisted code falls to the default.
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 13:
                        networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    default:
                        networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                }
            } else {
                networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkType;
    }

    /**
     * Joins width, a decoded separator and height in pixels of the default display, so 1080 by
     * 2340 gives 1080, separator, 2340; a failed service lookup is not caught.
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        return width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height;
    }

    /**
     * Walks every interface and address and returns the first that is not loopback and whose host
     * text lacks a decoded substring; null when none qualifies or interfaces cannot be listed.
     */
    public static InetAddress getLocalAddress() {
        InetAddress inetAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress.getHostAddress().indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) == -1) {
                        break;
                    }
                    // Clearing a rejected address means a finished inner loop leaves null, so the
                    // outer loop moves on to the next interface.
                    inetAddress = null;
                }
                if (inetAddress != null) {
                    return inetAddress;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return inetAddress;
    }

    public static String getImei(Context context) {
        // No catch here, so a failing telephony lookup surfaces to the caller.
        return ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getDeviceId();
    }

    /**
     * Only NoSuchFieldError is caught; a null Context, missing service or absent or disconnected
     * active network all give false.
     */
    public static boolean isConnected(Context context) {
        boolean connected = false;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        connected = true;
                    }
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return connected;
    }

    public static int getVersionCode(Context context) {
        int result;
        int versionCode = 0;
        try {
            // Returns 0 when the package lookup throws.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            result = versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    /**
     * Formats the hardware address of the interface owning getLocalAddress's result; any failure,
     * including no local address or no hardware address, returns null without logging.
     */
    public static String getMacAddress() {
        String macAddress = null;
        try {
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(getLocalAddress()).getHardwareAddress();
            StringBuffer stringBuffer = new StringBuffer();
            int i = 0;
            while (i < hardwareAddress.length) {
                if (i != 0) {
                    stringBuffer.append(':');
                }
                // Masking with 255 maps a signed byte into 0..255, so -1 becomes ff rather than
                // ffffffff; a single digit is padded, so 10 becomes 0a, and the joined result is
                // upper-cased, as in 0A:1B.
                String hexString = Integer.toHexString(hardwareAddress[i] & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                stringBuffer.append(hexString);
                i++;
            }
            macAddress = stringBuffer.toString().toUpperCase();
        } catch (Exception e) {
        }
        return macAddress;
    }

    /**
     * True only when the active network is connected and of type 1 (TYPE_WIFI); a null Context or
     * any exception gives false.
     */
    public static boolean isWifi(Context context) {
        boolean wifi = false;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 1) {
                        wifi = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wifi;
    }

    /**
     * Reads a secure setting named by a decoded key; a null Context returns null.
     */
    public static String getAndroidId(Context context) {
        if (context != null) {
            return Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Returns an empty string if the lookup throws; a package with no versionName yields null.
     */
    public static String getVersionName(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    /**
     * Prefers the SIM country ISO; if that is null, empty or its lookup throws, falls back to the
     * default locale's country in lower case, which may itself be empty.
     */
    public static String getCountry2(Context context) {
        String countryIso = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                countryIso = telephonyManager.getSimCountryIso();
            }
        } catch (Throwable ignored) {
        }
        if (countryIso == null || countryIso.equals("")) {
            countryIso = Locale.getDefault().getCountry().toLowerCase();
        }
        return countryIso;
    }

    /**
     * Once channel holds text, later calls are ignored; null or empty values leave it open to be
     * set by a later call.
     */
    public static void setChannel(String channelName) {
        if (TextUtils.isEmpty(channel)) {
            channel = channelName;
        }
    }

    /**
     * Computes on the first call and returns the stored answer afterwards, even for a different
     * Context.
     */
    public static boolean isPad(Context context) {
        boolean largeScreen;
        if (largeScreenChecked) {
            largeScreen = cachedLargeScreen;
        } else {
            largeScreenChecked = true;
            largeScreen = isLargeScreen(context);
            cachedLargeScreen = largeScreen;
        }
        return largeScreen;
    }

    /**
     * Fills a decoded two-argument format with the default language and a country, both
     * lower-cased: the SIM country when available, otherwise the default locale's country.
     */
    public static String getLocale(Context context) {
        Locale locale = Locale.getDefault();
        String localeTag = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                localeTag = telephonyManager.getSimCountryIso();
                if (localeTag != null && !localeTag.equals("")) {
                    localeTag = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), localeTag.toLowerCase());
                }
            }
        } catch (Throwable ignored) {
        }
        // Reached when there is no telephony service, no SIM country, or the lookup threw.
        if (localeTag == null || localeTag.equals("")) {
            localeTag = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        return localeTag == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : localeTag;
    }

    /**
     * Reads the resources' display metrics, not the WindowManager path used by getScreenSize.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getChannel(Context context) {
        // The Context is not used; an empty string comes back until setChannel has stored a name.
        return TextUtils.isEmpty(channel) ? "" : channel;
    }

    public static String getPhoneNumber(Context context) {
        // A null Context gives an empty string; otherwise the telephony lookup runs with no catch.
        return context != null ? ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getLine1Number() : "";
    }

    public static String getOperator(Context context) {
        // This decoded default is kept when the Context is null or the SIM operator lookup throws.
        String operator = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (context != null) {
            try {
                operator = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getSimOperator();
            } catch (Throwable ignored) {
            }
        }
        return operator;
    }

    // Screen size class large or above
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /**
     * Filled by the first resolveUserAgent call and never cleared.
     */
    private static String cachedUserAgent;

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isManufacturerMatch() {
        return DeviceRomDetector.isManufacturerMatch();
    }

    public static boolean isVendorMatch() {
        return DeviceRomDetector.isManufacturerMatch();
    }

    /**
     * 系统 WebView 的 User-Agent
     */
    public static String resolveUserAgent(Context context) {
        // Resolution happens once: if WebView cannot give a non-empty agent, the system HTTP agent
        // is cached instead and WebView is not tried again.
        if (cachedUserAgent == null) {
            String userAgent = null;
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                // WebView 不可用
            }
            cachedUserAgent = TextUtils.isEmpty(userAgent) ? getHttpAgent() : userAgent;
        }
        return cachedUserAgent;
    }

    public static String getUserAgent() {
        Context context = AppContextHolder.getApplication();
        // Without an application Context the HTTP agent is returned directly and nothing is
        // cached.
        return context != null ? resolveUserAgent(context) : getHttpAgent();
    }

    /**
     * 系统 HTTP 客户端的 User-Agent
     */
    public static String getHttpAgent() {
        // Returns the http.agent system property, or an empty string when it is unset.
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public static boolean isSimReady() {
        // Uses the holder's application, so false is returned until that holder has one.
        Context context = AppContextHolder.getApplication();
        if (context == null) {
            return false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static long getFirstInstallTime(Context context) {
        return PackageUtils.getFirstInstallTime(context);
    }

    public static long getLastUpdateTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (Exception e) {
            // Any failure of the package lookup reads as time 0.
            return 0L;
        }
    }

    public static String getInstallerPackage(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // An unknown installer comes back null and is mapped to an empty string, as is any
            // failure.
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 最近一次定位的经纬度，无定位权限或无定位时为 null
     */
    public static double[] getLocation(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return null;
            }
            // Asks each enabled provider for its last known fix and returns the first found as
            // latitude then longitude; only SecurityException is caught.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return new double[]{location.getLatitude(), location.getLongitude()};
                }
            }
        } catch (SecurityException e) {
            // 没有定位权限
        }
        return null;
    }

    public static boolean isDevSettingsEnabled(Context context) {
        // An unset value reads as the default 0, so only a stored non-zero value counts as
        // enabled.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isAdbEnabled(Context context) {
        // Same rule as isDevSettingsEnabled, applied to the ADB setting.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }
}
