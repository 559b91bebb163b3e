/*
 * Resolves the app channel and caches it in channel: ChannelReader is asked first, and if that
 * yields nothing, the APK file is scanned for an entry name that carries the channel. After one
 * scan, apkChannelEntry is non-null, so later calls reuse it instead of reopening the APK.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppChannelReader {

    public static String channel;
    private static String apkChannelEntry;
    private static final String channelPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static String getChannel(Context context) {
        // An empty result is not cached, so the next call asks ChannelReader again.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = ChannelReader.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            // Fall back to the channel encoded in an APK entry name; only numeric values are accepted
            if (apkChannelEntry == null) {
                loadChannelFromApk(context);
            }
            // The second part of the split is kept only if Integer.parseInt accepts it, e.g.
            // digits such as 1024 survive, while letters or a name with no separator leave an
            // empty channel.
            String[] entrySplit = apkChannelEntry.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            channel = "";
            if (entrySplit.length >= 2) {
                channel = entrySplit[1];
            }
            try {
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        }
        return channel;
    }

    private synchronized static void loadChannelFromApk(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String entryPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();
                // Every match overwrites the previous one, so the last matching entry in zip order
                // wins.
                if (name.startsWith(entryPrefix)) {
                    apkChannelEntry = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            // Empty marks a finished scan, including one cut short by an IOException.
            if (apkChannelEntry == null) {
                apkChannelEntry = "";
            }
        }
    }
}
