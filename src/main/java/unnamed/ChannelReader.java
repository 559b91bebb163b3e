package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

/**
 * A custom channel identification tool class.
 */
public final class ChannelReader {
    private ChannelReader() {
    }

    /**
     * Get the value stored under the given key in the channel information of the APK.
     *
     * @param context {@link Context}.
     * @param key     A key of the channel identifier of the channel information
     *                written in the APK.
     * @return Returns the flag value if it exists, otherwise it returns null
     * anyway.
     */
    @Nullable
    public static String getChannelValue(@NonNull Context context,
                                         @NonNull final String key) {
        Map<String, String> map = readChannelMap(context);
        return null == map ? null : map.get(key);
    }

    @Nullable
    public static Map<String, String> readChannelMap(@NonNull final Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return ChannelConfigs.parseConfigMap(new File(apkPath));
    }

    /**
     * @param context {@link Context}.
     * @return Return the channel read from the APK, if it does not exist, return null.
     */
    @Nullable
    public static String getChannel(@NonNull final Context context) {
        return getChannelOrDefault(context, null);
    }

    /**
     * @param context    {@link Context}.
     * @param defChannel The default channel to return when the channel is empty.
     * @return Return the channel read from the APK, if it does not exist, return the default channel.
     */
    @Nullable
    public static String getChannelOrDefault(@NonNull final Context context,
                                             @NonNull final String defChannel) {
        KeyedParams channel = readChannelInfo(context);
        return null == channel ? defChannel : channel.getKey();
    }

    @Nullable
    private static String getApkPath(@NonNull final Context context) {
        String apkPath = null;
        try {
            final ApplicationInfo info = context.getApplicationInfo();
            if (info == null) {
                return null;
            }
            apkPath = info.sourceDir;
        } catch (Throwable t) {
            // ignore.
        }
        return apkPath;
    }

    /**
     * 读取APK中的渠道信息
     */
    @Nullable
    public static KeyedParams readChannelInfo(@NonNull final Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return ChannelConfigs.readChannelConfig(new File(apkPath));
    }
}
