/*
 * Static helpers built on PackageManager and Intents. They read icons, labels, versions and
 * install times of packages; open app pages, settings, URIs and APK installs; and work out the
 * current process name. Most lookups catch exceptions and fall back to null, an empty string, 0 or
 * false. Several launch methods go through startActivitySafely, which turns a thrown exception
 * into false. The only shared state is cachedInstallTime, which only getFirstInstallTime fills.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用包管理工具类
 * 提供App安装信息查询、应用管理等功能
 */
public class PackageUtils {

    /**
     * Zero means the value has not been read yet or the lookup failed, so getFirstInstallTime
     * queries again on every call until one succeeds. The field is static and unsynchronized, so
     * concurrent first calls may each query PackageManager.
     */
    private static long cachedInstallTime = 0;

    /**
     * 以 NEW_TASK 方式启动指定 action 的页面
     */
    public static void launchHomeScreen(Context context) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This calls startActivity directly rather than startActivitySafely, so an exception from
        // a missing handler reaches the caller. NEW_TASK lets this work from a non-Activity
        // context.
        context.startActivity(intent);
    }

    /**
     * 获取包名对应的应用图标
     */
    public static Drawable getAppIconByPackage(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        // A package that is not installed throws NameNotFoundException, which lands in the first
        // catch and yields null.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            return appInfo.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // OOM时返回null
        }
        return null;
    }

    /**
     * 获取系统中所有非系统应用的包名
     * 排除FLAG_SYSTEM标记的系统预装应用
     */
    public static List<String> getUserPackageNames(Context context) {
        if (context == null) {
            return null;
        }
        // The result is an empty list, not null, when no user packages are found; null comes back
        // only for a null context.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        List<String> pkgNames = new ArrayList<>();
        for (PackageInfo pkgInfo : packages) {
            // A package is kept when its FLAG_SYSTEM bit is clear.
            if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                pkgNames.add(pkgInfo.packageName);
            }
        }
        return pkgNames;
    }

    /**
     * 用指定包名拼接 Uri 并跳转，无法解析时改用备用 Uri
     */
    public static void openAppStoreByPackage(Context context, String packageName) {
        // The primary Uri is a decoded prefix followed by the package name.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity checks that a handler exists before launching. If neither Uri resolves,
        // nothing starts and the caller is not told.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            // The same Intent is reused: only its data is replaced by the fallback Uri, and the
            // flags are set again.
            intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
    }

    public static boolean installApk(Context context, File apkFile) {
        Intent openFileIntent = buildOpenFileIntent(context, apkFile);
        // The Intent already carries NEW_TASK, which an application context needs. If the file is
        // missing, an Intent with no data is still started. The result is false only when
        // startActivity throws.
        return startActivitySafely(context.getApplicationContext(), openFileIntent);
    }

    /**
     * 获取应用的第一次安装时间，结果会被缓存
     * @param context 上下文
     */
    public static long getFirstInstallTime(Context context) {
        // A cached value of 0 counts as absent, so a failed earlier lookup is retried here.
        if (cachedInstallTime != 0) {
            return cachedInstallTime;
        }

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            // lastUpdateTime is read only for this log line.
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
                    + firstInstallTime + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + lastUpdateTime);
            // The cache is set only on success; after a failure this returns 0.
            cachedInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedInstallTime;
    }

    /**
     * 已有权限时启动对应页面，否则在 Activity 中请求权限
     */
    public static void requestStoragePermission(Context context) {
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ((context instanceof Activity)) {
            // The result comes back to that Activity's onRequestPermissionsResult with request
            // code 1001.
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 1001);
        }
    }

    /**
     * 生成打开文件的 intent
     *
     * @param context 上下文
     * @param apkFile apk 文件
     */
    public static Intent buildOpenFileIntent(Context context, File apkFile) {
        Intent install = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 新任务启动，并授予 URI 读权限
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // apkFile must not be null, since it is dereferenced even when context is null. When
        // context is null or the path is not an existing regular file, the Intent is returned
        // without data or type.
        if (context != null && apkFile.exists() && apkFile.isFile()) {
            int targetVer = context.getApplicationInfo().targetSdkVersion;
            boolean useFileProvider = targetVer >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

            Uri contentUri;
            if (useFileProvider) {
                // Android 7.0 及以上版本需要通过 FileProvider 获取安全文件 URI
                String authority = context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{});
                contentUri = FileProvider.getUriForFile(context, authority, apkFile);
            } else {
                contentUri = Uri.fromFile(apkFile);
            }

            // The decoded MIME type is set together with the Uri, because setDataAndType is the
            // call that keeps both.
            install.setDataAndType(contentUri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return install;
    }

    /**
     * 从 {@link ApplicationInfo} 获取 App 名称
     *
     * @param context 上下文
     * @param appInfo {@link ApplicationInfo}
     * @return App 名称，null 时返回空字符串
     */
    public static String getAppLabel(Context context, ApplicationInfo appInfo) {
        String label = "";
        if (context == null || appInfo == null) {
            return label;
        }

        PackageManager pm = context.getPackageManager();
        CharSequence labelCs = appInfo.loadLabel(pm);
        // The label stays "" only for null arguments or a null CharSequence.
        if (labelCs != null) {
            label = labelCs.toString();
        }

        return label;
    }

    /**
     * 获取版本名，如果指定包名不存在或获取失败则返回空串
     */
    public static String getAppVersion(Context context, String packageName) {
        try {
            // versionName is returned as is, so the result is null when the package declares none;
            // "" comes only when the lookup throws, for example with a null context or an unknown
            // package.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取版本号，如果指定包名不存在或获取失败则返回 0
     *
     * @param context     上下文
     * @param packageName 指定包名
     * @return 返回版本号，如果指定包名不存在或获取失败则返回 0
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            // This reads the int versionCode field; 0 means failure, or a package whose version
            // code is 0.
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 尝试启动 Activity Intent
     * @param context 上下文
     * @param intent Activity Intent
     * @return 是否呼起成功
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // True means only that startActivity returned. Any Exception, such as
            // ActivityNotFoundException or SecurityException, gives false.
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 根据包名获取对应的应用名称
     * @param context 上下文对象
     * @param packageName 应用包名
     * @return 应用名称，如果获取失败返回空字符串
     */
    public static String getAppNameByPackage(Context context, String packageName) {
        String appName = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            // Any failure, including a null context or an unknown package, leaves appName as "".
            appName = pm.getApplicationLabel(appInfo).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return appName;
    }

    /**
     * 获取指定包名的启动 Intent
     *
     * @param packageName 包名
     * @param context     上下文
     * @return 启动 Intent，参数为 null 时返回 null
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
        if (packageName == null || context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        // This is null when the package is absent or has no launcher entry, so callers must check
        // it.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        return intent;
    }

    /**
     * 检测是否安装了指定应用
     *
     * @param context     上下文
     * @param packageName 检测的包名
     * @return 是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if( context == null || packageName == null ) {
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            // Every exception, not only NameNotFoundException, is swallowed here, and the package
            // is then reported as not installed. On Android 11 and later, packages hidden by
            // package visibility also throw here.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }

        return packageInfo != null;
    }

    /**
     * 获取 App icon drawable
     *
     * @param context 上下文
     * @param appInfo {@link ApplicationInfo}
     * @return App icon drawable，参数为 null 时返回 null
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo appInfo) {
        if (context == null || appInfo == null) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        // Unlike getAppIconByPackage, this method has no try, so an exception or OutOfMemoryError
        // from loadIcon reaches the caller.
        Drawable icon = appInfo.loadIcon(pm);
        return icon;
    }

    /**
     * 启动对应 packageName 的应用
     *
     * @param context     上下文
     * @param packageName 指定包名
     * @return 是否启动app成功
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean launchSuccess = false;
        Intent launchIntent;
        try {
            PackageManager pm = context.getPackageManager();
            launchIntent = pm.getLaunchIntentForPackage(packageName);
            // launchSuccess becomes true only after startActivity returns without throwing; any
            // exception leaves it false.
            context.startActivity(launchIntent);
            launchSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return launchSuccess;
    }

    /**
     * 用当前包名拼接 Uri 并跳转，无法解析时改用备用 Uri
     */
    public static void openAppStore(Context context) {
        // Same two-Uri flow as openAppStoreByPackage, but it uses this app's own package name.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
    }

    /**
     * 获取 App 版本名
     *
     * @param context     上下文
     * @param packageName 指定包名
     * @return 包名对应的 App 版本名，获取失败时返回空字符串
     */
    public static String getVersionName(Context context, String packageName) {
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            // Matches getAppVersion, including a null versionName passing through unchanged.
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * 以 NEW_TASK 方式安全启动指定 action 的页面
     */
    public static void openSystemSettings(Context context) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Failures are swallowed by startActivitySafely, and this method returns nothing, so the
        // caller cannot tell whether a page opened.
        startActivitySafely(context, intent);
    }

    /**
     * 以给定 Uri 启动页面
     *
     * @param context 上下文
     * @param uriString Uri 字符串
     * @return 是否启动成功
     */
    public static boolean openUri(Context context, String uriString) {
        // A null string returns false before the context is touched.
        if( uriString == null ) {
            return false;
        }

        Intent intent;
        Uri data = Uri.parse(uriString);
        if (data != null) {
            // The decoded action is paired with the parsed Uri, and NEW_TASK allows a non-Activity
            // context.
            intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * 获取指定组件对应的 Activity 图标
     * @param context 上下文对象
     * @param componentName 组件名称
     * @return 图标Drawable对象，如果获取失败返回null
     */
    public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // A component that cannot be found throws NameNotFoundException, which yields null.
            return pm.getActivityIcon(componentName);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // OOM时返回null
        }
        return null;
    }

    /**
     * 获取包名对应的图标资源ID
     * @param context 上下文对象
     * @param packageName 应用包名
     * @return 图标资源ID，如果获取失败返回0
     */
    public static int getAppIconResId(Context context, String packageName) {
        if (context == null || packageName == null) return 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // 0 is also what an app with no icon returns, so callers cannot tell a missing icon
            // from a failed lookup.
            return info.icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // OOM时返回默认值
        }
        return 0;
    }

    /**
     * 检查指定组件是否存在
     * 
     * @param context 上下文
     * @param targetComponent 目标组件名称
     * @return 组件是否存在
     */
    public static boolean isComponentResolvable(Context context, ComponentName targetComponent) {
        if (context == null || targetComponent == null) {
            return false;
        }
        
        try {
            PackageManager pm = context.getPackageManager();
            
            // 检查Activity组件
            android.content.Intent intent = new android.content.Intent();
            intent.setComponent(targetComponent);
            
            // 尝试解析组件
            java.util.List<android.content.pm.ResolveInfo> resolvedComponents = 
                    pm.queryIntentActivities(intent, 0);
            
            if (resolvedComponents != null && !resolvedComponents.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 通过反射获取当前进程名。
     *
     * @return 通过反射获取的进程名，失败时返回 null。
     */
    public static String getProcessNameByReflection() {
        try {
            // With initialize set to false, the class is loaded without running its static
            // initializer. The class name is decoded at runtime.
            Class<?> activityThreadClass = Class.forName(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                false,
                Application.class.getClassLoader()
            );
            Method method = activityThreadClass.getDeclaredMethod(
                StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            method.setAccessible(true);
            // A null receiver invokes the method as static with no arguments. A non-String result
            // gives null, and catching Throwable turns every reflection failure or Error into
            // null.
            Object result = method.invoke(null);
            return result instanceof String ? (String) result : null;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 获取当前进程名。
     *
     * 高版本优先使用系统 API，其次读取文件，再通过 ActivityManager 查询；取不到进程列表时使用反射结果兜底。
     *
     * @param context 上下文，用于获取 {@link ActivityManager}。
     * @return 当前进程名，获取失败时返回 null。
     */
    public static String getProcessName(Context context) {
        // On API 28 and later the platform value is used first; an empty result falls through to
        // the file read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }

        try {
            // The file path is a decoded prefix, this process's pid and a decoded suffix, and only
            // its first line is read. A null line makes trim() throw NullPointerException, which
            // the catch turns into a fall-through.
            BufferedReader reader = new BufferedReader(
                new FileReader(new File(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                        + android.os.Process.myPid()
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                ))
            );
            String processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int currentPid = android.os.Process.myPid();
        // The decoded service name must name the activity service, because the result is cast to
        // ActivityManager.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
            StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // The reflection fallback runs only when the process list itself is null. A non-null list
        // without the current pid returns null directly. For example, with pid 4321 missing from a
        // two-entry list, the result is null.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == currentPid) {
                    return process.processName;
                }
            }
            return null;
        }

        return getProcessNameByReflection();
    }

    /**
     * 外部存储状态匹配时返回外部存储根目录
     * @return 外部存储根目录，否则返回 null
     */
    public static String getExternalStorageRoot() {
        String state = Environment.getExternalStorageState();
        // The external storage state is compared case-insensitively with a decoded value; any
        // other state returns null.
        if (state.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    public static boolean isMarketAvailable(Context context) {
        final String marketUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        Uri marketUri = Uri.parse(marketUrl);

        Intent marketIntent = new Intent(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                marketUri
        );

        // This only checks whether some activity resolves the decoded action with the decoded Uri,
        // and nothing is launched. Null means no handler is installed.
        ComponentName marketComponent = marketIntent.resolveActivity(context.getPackageManager());
        return marketComponent != null;
    }
}
