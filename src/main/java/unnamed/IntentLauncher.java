/*
 * Sets a file's Uri and MIME type on a caller's intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 给打开文件的 Intent 设置文件 Uri 与类型，Android 7.0 起通过 FileProvider 授权。
 */
public class IntentLauncher {

    public static void launchWithFile(Context context, Intent intent, String type, File file, boolean writeAble) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later, a content Uri from the authority "<package>.fileprovider"
            // replaces the file Uri. Read access is always granted, and write access only when
            // writeAble is true. The authority must match a provider that the app declares.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
    }
}
