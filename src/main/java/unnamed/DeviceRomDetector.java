/*
 * Classifies the running device by brand, model, manufacturer, board and screen size, and checks
 * whether the app may show floating windows. The static initializer reads a ROM name and version
 * once, at class load, and stores them lower-cased. It looks in a properties file first, which it
 * loads only below API 26, and then through a reflected getter. The public checks read those
 * statics or Build fields. The version helpers parse romVersion and combine the result with
 * isRomSupported. After class load, results stay fixed, except for the screen-size flag, which is
 * set on its first call.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("PrivateApi")
public class DeviceRomDetector {
    private static final String firstReservedKey;
    private static final String secondReservedKey;
    private static final String thirdReservedKey;
    private static final String versionSubstring;
    private static final String modelSubstring;
    private static final String modelSubstringB;
    private static final String brandSubstringB;
    private static final String[] boardNames;
    private static final String brand;
    /**
     * Both are assigned only in the static initializer. They stay null when the lookup failed or
     * found nothing.
     */
    private static String romName;
    private static String romVersion;
    /**
     * This pair is a lazy cache for isLargeScreen. The flag records whether cachedLargeScreen has
     * been computed yet.
     */
    private static boolean hasCachedScreenLayout;
    private static boolean cachedLargeScreen;


    static {
        firstReservedKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        secondReservedKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        thirdReservedKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        versionSubstring = StringDecoder.decode(new byte[]{}, new byte[]{});
        modelSubstring = StringDecoder.decode(new byte[]{}, new byte[]{});
        modelSubstringB = StringDecoder.decode(new byte[]{}, new byte[]{});
        brandSubstringB = StringDecoder.decode(new byte[]{}, new byte[]{});
        boardNames = new String[]{};
        hasCachedScreenLayout = false;
        cachedLargeScreen = false;

        // Lower-cased once, so every brand check below works on the same lower-cased copy.
        brand = Build.BRAND.toLowerCase();
        // On API 26 and above this stays empty, so every lookup falls through to the reflected
        // getter.
        Properties props = new Properties();
        // Older releases: read the properties file under the system root directly
        if(Build.VERSION.SDK_INT < 26) {
            FileInputStream input = null;

            try {
                input = new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                props.load(input);
            } catch (Exception e) {
                ErrorLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } finally {
                // Runs whether or not loading failed. input is still null here if opening the file
                // threw.
                NumberUtils3.closeQuietly(input);
            }
        }

        // A failure here is logged and leaves romName and romVersion null. For each key, the
        // properties loaded above are consulted before the getter.
        try {
            Method getMethod = Class.forName(StringDecoder.decode(new byte[]{76, 87, 86, 70, 90, 95, 85, 22, 86, 65, 3, 106, 75, 71, 65, 83, 92, 104, 75, 93, 93, 92, 64, 64, 92, 83, 66}, new byte[]{})).getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class);
            romName = getSystemProperty(props, getMethod, StringDecoder.decode(new byte[]{95, 86, 28, 89, 92, 67, 88, 22, 76, 91, 3, 79, 87, 70, 70, 95, 94, 86, 23, 92, 76, 84, 87}, new byte[]{}));
            romVersion = getSystemProperty(props, getMethod, StringDecoder.decode(new byte[]{95, 86, 28, 86, 64, 95, 93, 92, 23, 86, 68, 74, 66, 88, 84, 79, 31, 81, 93}, new byte[]{}));
        } catch(Exception e) {
            ErrorLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Masks out the size bits and compares them to LARGE, so both large and xlarge layouts count
     * as large.
     */
    private static boolean hasLargeScreenLayout(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Needs a non-empty romVersion that contains versionSubstring. The version was lower-cased
     * when it was read.
     */
    public static boolean isRomVersionMatch() {
        return !TextUtils.isEmpty(DeviceRomDetector.romVersion) && DeviceRomDetector.romVersion.contains(DeviceRomDetector.versionSubstring);
    }

    // True on a supported ROM unless a three-part version below 5.2.4 is found
    public static boolean isRecentVersion() {
        String version = DeviceRomDetector.romVersion;
        boolean isRecentVersionResult = true;

        // With no version, no pattern match, or a split that does not give exactly three parts,
        // the result stays true and isRomSupported alone decides.
        if (version != null && !version.equals("")) {
            Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Matcher matcher = pattern.matcher(version);
            if (matcher.find()) {
                String matchedVersion = matcher.group();
                boolean isInvalidVersion = matchedVersion == null || matchedVersion.equals("");
                if (!isInvalidVersion) {
                    String[] versionSplit = matchedVersion.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (versionSplit.length == 3) {
                        // A part that is not a decimal integer makes parseInt throw
                        // NumberFormatException out of this method.
                        int major = Integer.parseInt(versionSplit[0]);
                        // Traced: parts 4,9,9 give false, 5,1,9 give false, 5,2,3 give false, and
                        // 5,2,4 and 5,3,0 give true. Parts 6,0,0 keep the default true, because
                        // only a major of 5 is compared further.
                        if (major < 5) {
                            isRecentVersionResult = false;
                        } else if (major == 5) {
                            int minor = Integer.parseInt(versionSplit[1]);
                            isRecentVersionResult = minor > 2 || minor == 2 && Integer.parseInt(versionSplit[2]) >= 4;
                        }
                    }
                }
            }
        }
        return isRomSupported() && isRecentVersionResult;
    }


    /**
     * Unlike isRecentVersion, the default here is false. It becomes true only when the first part
     * of the matched version parses below 8, so 7 gives true while 8 or no match gives false. The
     * ROM must also be supported.
     */
    public static boolean isVersionBelow8() {
        String version = DeviceRomDetector.romVersion;
        boolean isVersionBelow8Result = false;
        if(version != null && !version.equals("")) {
            Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Matcher matcher = pattern.matcher(version);
            if(matcher.find()) {
                String matchedVersion = matcher.group();
                if(matchedVersion != null && !matchedVersion.equals("")) {
                    String[] versionSplit = matchedVersion.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(versionSplit.length >= 1 && Integer.parseInt(versionSplit[0]) < 8) {
                        isVersionBelow8Result = true;
                    }
                }
            }
        }

        return isRomSupported() && isVersionBelow8Result;
    }

    /**
     * Calling equals on the constant means a null romName gives false instead of throwing.
     * isRomTypeB through isRomTypeE have the same shape, each with its own constant.
     */
    public static boolean isRomTypeA() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(romName);
    }

    // Looks the key up in the loaded properties first, then through the reflected getter; the result is lower-cased
    @Nullable
    private static String getSystemProperty(Properties props, Method get, String property) {
        String value = props.getProperty(property, (String) null);
        if (value == null) {
            try {
                value = (String) get.invoke((Object) null, new Object[]{property});
            } catch (Exception e) {
            }
        }
        return value != null ? value.toLowerCase() : value;
    }

    /**
     * True if the lower-cased brand contains either of two fixed substrings. isBrandFamilyB has
     * the same form with a different pair.
     */
    public static boolean isBrandFamilyA() {
        return brand.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || brand.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isBrandFamilyB() {
        return brand.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || brand.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Build.MODEL is null-checked and lower-cased before the substring test.
     */
    public static boolean isModelMatch() {
        String model = Build.MODEL;
        return model != null && model.toLowerCase().contains(modelSubstring);
    }

    /**
     * boardNames is an empty array here, so isBoardInList returns false and the result rests on
     * isRomVersionMatch alone.
     */
    public static boolean isRomSupported() {
        return isBoardInList(boardNames) || isRomVersionMatch();
    }

    /**
     * Requires an exact match on the lower-cased manufacturer, unlike the substring tests used for
     * brand and model.
     */
    public static boolean isManufacturerMatch() {

        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return manufacturer.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isBrandContains() {
        return brand.contains(brandSubstringB);
    }

    /**
     * Calls the AppOpsManager check method by reflection, passing the op code, the calling uid and
     * this package. It returns true only for MODE_ALLOWED. Any reflection error prints a stack
     * trace and gives false, and releases below KitKat also give false.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkAppOp(Context context, int ops) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Class<?> managerClass = manager.getClass();
                Method method = managerClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class, int.class, String.class);
                // Binder.getCallingUid returns this process's own uid when it is not handling an
                // incoming binder call.
                Integer result = (Integer) method.invoke(manager, ops, Binder.getCallingUid(), context.getPackageName());

                return result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * A null board, or no exact case-sensitive match in the list, gives false.
     */
    private static boolean isBoardInList(String[] list) {
        String board = Build.BOARD;
        if (board == null) {
            return false;
        } else {
            for (String item : list) {
                if (board.equals(item)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Only the context from the first call is used. Later calls return the cached answer even if
     * the configuration has changed since.
     */
    public static boolean isLargeScreen(Context context) {
        if (hasCachedScreenLayout) {
            return cachedLargeScreen;
        } else {
            cachedLargeScreen = hasLargeScreenLayout(context);
            hasCachedScreenLayout = true;
            return cachedLargeScreen;
        }
    }

    public static boolean isRomTypeB() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(romName);
    }

    /**
     * Single-substring counterpart of isBrandContains, but it uses an inline constant instead of
     * brandSubstringB.
     */
    public static boolean isBrandContainsB() {
        return brand.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isRomTypeC() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(romName);
    }

    public static boolean isModelContains() {
        String model = Build.MODEL;
        return model != null && model.toLowerCase().contains(modelSubstringB);
    }

    /**
     * Delegates to isModelContains, so the model substring alone decides it.
     */
    public static boolean isOpaqueStatusBarRom() {
        return isModelContains();
    }

    public static boolean isRomTypeD() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(romName);
    }

    /**
     * Tests romName, not romVersion, so it is true whenever any ROM name was found.
     */
    public static boolean hasRomVersion() {
        return !TextUtils.isEmpty(DeviceRomDetector.romName);
    }

    // App op 24 is the system alert window; older releases fall back to an application flag bit
    public static boolean hasFloatingWindowPermission(Context context) {
        boolean hasFloatingWindowPermissionResult = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hasFloatingWindowPermissionResult = checkAppOp(context, 24);
        } else {
            try {
                // 0x8000000 equals 134217728, so this is true exactly when that one flag bit is
                // set. An exception leaves the result false.
                hasFloatingWindowPermissionResult = (context.getApplicationInfo().flags & 0x8000000) == 134217728;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hasFloatingWindowPermissionResult;
    }

    public static boolean isRomTypeE() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(romName);

    }
}
