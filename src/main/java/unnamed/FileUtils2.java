/*
 * Two static file helpers: one copies a stream into another and closes both, and the other empties
 * a directory tree and can also remove the directories.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[512];
        int bytesRead = 0;
        while ((bytesRead = is.read(buffer)) != -1) {
            os.write(buffer, 0, bytesRead);
        }
        // Both streams are closed only when the copy finishes; an exception from read or write
        // leaves them open.
        is.close();
        os.close();
    }

    /**
     * 递归删除文件或文件夹
     *
     * @param filePath 文件夹路径
     * @param deleteSelf 是否同时删除当前文件夹
     */
    public static void deleteRecursively(String filePath, boolean deleteSelf) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);

        if (!file.exists()) {
            return;
        }
        // For a plain file listFiles gives null, so the loop is skipped and the file is deleted
        // only when deleteSelf is true.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // The flag is passed down unchanged, so with false the nested folders are kept but
                // emptied.
                if (f.isDirectory()) {
                    // 先删除文件夹里面的文件
                    deleteRecursively(f.getAbsolutePath(), deleteSelf);
                } else {
                    // 删除文件
                    f.delete();
                }
            }
        }
        if (deleteSelf) {
            // 删除空目录
            file.delete();
        }
    }
}
