/*
 * Finds the lowercase file extension of a URL by removing its fragment, query and path. It can
 * then look up the matching MIME type through Android's MimeTypeMap.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeUtils {

    /**
     * url must be non-null, because toLowerCase runs before the emptiness check. Example:
     * "a/b/Photo.JPG?s=1#top" lowercases, loses "#top", then "?s=1", then "a/b/", leaving
     * "photo.jpg" and returning "jpg".
     */
    public static String getFileExtension(String url) {
        // URL 小写
        String lowerCaseUrl = url.toLowerCase();

        if (!TextUtils.isEmpty(lowerCaseUrl)) {
            // 去掉锚点
            int hashIndex = lowerCaseUrl.lastIndexOf('#');
            // The fragment is cut before the query, so a '?' inside the fragment is never taken
            // for the query start; a '#' at index 0 is kept because the test needs index > 0.
            if (hashIndex > 0) {
                lowerCaseUrl = lowerCaseUrl.substring(0, hashIndex);
            }

            // 去掉问号后的参数
            int paramIndex = lowerCaseUrl.lastIndexOf('?');
            if (paramIndex > 0) {
                lowerCaseUrl = lowerCaseUrl.substring(0, paramIndex);
            }

            // 获取最后一个 '/' 后面的部分（即文件名+扩展名）
            int slashIndex = lowerCaseUrl.lastIndexOf('/');
            if (slashIndex >= 0) {
                lowerCaseUrl = lowerCaseUrl.substring(slashIndex + 1);
            }

            if (!lowerCaseUrl.isEmpty()) {
                // 查找最后一个 '.' 获取扩展名
                int dotIndex = lowerCaseUrl.lastIndexOf('.');
                // A name without a dot returns "", and so does a trailing dot: "file." yields "".
                if (dotIndex >= 0) {
                    return lowerCaseUrl.substring(dotIndex + 1);
                }
            }
        }
        return "";
    }

    public static String getMimeTypeFromUrl(String url) {
        // 从 URL 中提取扩展名
        String extension = getFileExtension(url);
        // 根据扩展名获取 MIME 类型
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String getMimeTypeFromExtension2(String extension) {
        // 根据扩展名获取 MIME 类型
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
