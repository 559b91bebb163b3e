/*
 * Reads the app's version name from the package manager and caches it, and its numeric parts, in
 * static fields for the life of the process. getVersionName is the single source. Major, minor and
 * patch split it with one decoded separator and take parts 0, 1 and 2. For a name that splits into
 * 2, 5 and 1, major is 2, minor 5 and patch 1, and getFullVersion joins major and minor.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionInfo {

    /**
     * -1 marks a number not yet parsed. A failed parse leaves it at -1, so parsing is retried on
     * every call.
     */
    private static int majorVersion = -1;
    private static int minorVersion = -1;
    private static int patchVersion = -1;
    private static String versionName;
    private static String fullVersion;

    public static String getVersionName(Context context) {
        // A failed lookup leaves versionName null, so it is retried next time while callers get an
        // empty string.
        if (versionName == null) {
            PackageManager pm = context.getPackageManager();
            try {
                versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionName == null ? "" : versionName;
    }

    public static String getFullVersion(Context context) {
        // Cached once non-empty, even if a part was still -1 when it was built.
        if (fullVersion == null || fullVersion.equals("")) {
            fullVersion = String.valueOf(getMajorVersion(context)) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getMinorVersion(context);
        }
        return fullVersion;
    }

    private static int getMajorVersion(Context context) {
        if (majorVersion == -1) {
            String[] versionStr = getVersionName(context).split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // split always returns at least one element, so an empty name still reaches parseInt,
            // which throws and is caught.
            if (versionStr.length != 0) {
                try {
                    majorVersion = Integer.parseInt(versionStr[0]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return majorVersion;
    }
    public static int getPatchVersion(Context context) {
        if (patchVersion == -1) {
            String[] versionStr = getVersionName(context).split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A name with fewer than three parts leaves patch at -1.
            if (versionStr.length >= 3) {
                try {
                    patchVersion = Integer.parseInt(versionStr[2]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return patchVersion;
    }
    private static int getMinorVersion(Context context) {
        if (minorVersion == -1) {
            String[] versionStr = getVersionName(context).split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (versionStr.length >= 2) {
                try {
                    minorVersion = Integer.parseInt(versionStr[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return minorVersion;
    }
}
