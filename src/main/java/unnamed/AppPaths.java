/*
 * Holds string constants, each made by StringDecoder.decode when its enclosing type is first
 * initialised, and a set of storage directory paths built from them. StorageDirs chains its paths:
 * externalRoot is the root, baseDir sits under it, and dataDir, packageDir and cacheDir each sit
 * under baseDir. Those five paths are mutable statics. resolveDocumentsRoot can rewrite them, so
 * code that wants the adjusted locations must call it before reading them. Until then every path
 * is based on the public external storage directory.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

public interface AppPaths {
    /**
     * Interface fields are implicitly public, static and final, so each decode call runs once,
     * when AppPaths is initialised, and its result cannot be reassigned.
     */
    String ROOT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String BASE_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String PACKAGE_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String CACHE_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String SEPARATOR = FileConstants.SEPARATOR;

    /**
     * A nested interface is initialised on its own, so these decode calls run when a Keys field is
     * first used, not when AppPaths loads.
     */
    interface Keys {
        String KEY_0 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_2 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_7 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_8 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_9 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_10 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_11 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_12 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_13 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_14 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_15 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_16 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_17 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_18 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_19 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_20 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_21 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_22 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_23 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_24 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_25 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_26 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_27 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_28 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_29 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Like Keys, these constants are computed when an ExtraKeys field is first used, independently
     * of AppPaths and Keys.
     */
    interface ExtraKeys {
        String KEY_0 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_2 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_4 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_7 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_8 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_9 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_10 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_11 = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * The fields are public, static and non-final, so any caller can reassign them. Nothing
     * recomputes the derived paths when one of them changes.
     */
    class StorageDirs {
        /**
         * Static initialisers run in declaration order, so this field must stay first: every later
         * path reads its value.
         */
        public static String externalRoot = Environment.getExternalStorageDirectory().getPath();
        /**
         * Depends on externalRoot already being set, and must in turn come before the three paths
         * built from it.
         */
        public static String baseDir = externalRoot + AppPaths.SEPARATOR + StringDecoder.decode(new byte[]{}, new byte[]{});
        public static String dataDir = baseDir + AppPaths.SEPARATOR + StringDecoder.decode(new byte[]{},
                new byte[]{});
        /**
         * The package name is followed directly by the decoded suffix, with no separator in
         * between.
         */
        public static String packageDir = baseDir + AppPaths.SEPARATOR + AppUtils.getAppPackageName() + StringDecoder.decode(new byte[]{},
                new byte[]{});
        /**
         * Built from the baseDir value at initialisation time; a later change to baseDir does not
         * reach this string.
         */
        public static String cacheDir = baseDir + AppPaths.SEPARATOR + StringDecoder.decode(new byte[]{}, new byte[]{});

        // Without all-files access on Android 11+, the directories move under the app's own documents folder.
        @TargetApi(30)
        public static void resolveDocumentsRoot(Context context) {
            // All three checks must hold. For example, an app targeting API 30 on an API 29 device
            // fails the second check and keeps the default paths.
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= 30
                    && !Environment.isExternalStorageManager()) {
                // The new root is the app's own documents folder from getExternalFilesDir,
                // replacing the public storage root.
                externalRoot = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                // The four derived paths are rebuilt in the same order and with the same parts as
                // the static initialisers, since each reads the root or baseDir just assigned.
                // Skipping one would leave it under the old root.
                baseDir = externalRoot + AppPaths.SEPARATOR + StringDecoder.decode(new byte[]{},
                        new byte[]{});
                dataDir = baseDir + AppPaths.SEPARATOR + StringDecoder.decode(new byte[]{},
                        new byte[]{});
                packageDir = baseDir + AppPaths.SEPARATOR + AppUtils.getAppPackageName() + StringDecoder.decode(new byte[]{},
                        new byte[]{});
                cacheDir = baseDir + AppPaths.SEPARATOR + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
    }
}
