/*
 * Works out the app's channel id as a string and caches it in a static field. getChannel first
 * asks ChannelReader, then falls back to scanning the installed APK's zip entries for a name with
 * a fixed prefix and taking the second segment of that name. A non-numeric result is replaced by a
 * stored property when logging is enabled, or else by the default id. setChannel writes an id into
 * the default shared preferences, and getStoredId reads it back with the default as fallback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道相关工具
 */
public class ChannelHelper {

    /**
     * key：用于在sp中存储渠道id
     */
    private static final String channelKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 默认渠道ID
     */
    private static int defaultId = ConfigConstants.maxRetryCount;
    /**
     * 渠道id
     */
    public static String channel;
    /**
     * 从apk中读取到的渠道条目名
     */
    private static String channelEntryName;

    /**
     * 存储渠道ID
     */
    private static void storeId(Context context,int channel_id) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(channelKey, channel_id);
        editor.apply();
    }

    /**
     * 获取存入sp的渠道id
     */
    private static int getStoredId(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(channelKey, defaultId);
    }

    /**
     * 读取apk渠道信息
     */
    private static synchronized void scanApkEntries(Context context) {
        // sourceDir is the path of the app's own installed APK, which is then opened as a zip
        // archive.
        String apkPath = context.getApplicationInfo().sourceDir;
        String findStr = StringDecoder.decode(new byte[]{}, new byte[]{});
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            // 获取ZipEntry的枚举值
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry ze = entries.nextElement();
                String name = ze.getName();
                // An entry matching this marker aborts the scan through the catch block; a prefix
                // match recorded before it stays in channelEntryName.
                if (name.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // When several entries match the prefix, the last one in enumeration order wins.
                if (name.startsWith(findStr)) {
                    channelEntryName = name;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Set to empty after a failed or fruitless scan, so getChannel does not scan again and
            // its split never sees null.
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }
    }

    /**
     * 获取渠道id
     */
    public static String getChannel(Context context) {
        // A non-empty cached value short-circuits every lookup for as long as the class stays
        // loaded.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = ChannelReader.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            if (channelEntryName == null) {
                scanApkEntries(context);
            }
            // If the entry name splits into three segments, fileNames[1] is the middle one; with
            // fewer than two segments the channel becomes empty and the numeric check below
            // replaces it.
            String[] fileNames = channelEntryName.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            channel = "";
            // 取分隔后的第二段作为渠道id
            if (fileNames.length >= 2) {
                channel = fileNames[1];
            }
        }
        try {
            // The parse only validates: its result is discarded and the string itself is returned.
            Integer.parseInt(channel);
        } catch (Exception ex) {
            if (LogSwitch.isEnabled()) {
                channel = MediaStorePropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }

            if (TextUtils.isEmpty(channel)) {
                channel = String.valueOf(defaultId);
            }
        }
        return channel;
    }

    /**
     * 设置用户渠道
     */
    public static void setChannel(Context context, int id) {
        // An id of -1 stores the default id instead.
        if (id == -1) {
            storeId(context, defaultId);
        } else {
            storeId(context, id);
        }
    }

}
