/*
 * Opens a cached response body as a stream, given a directory and a cache key. The key is hashed
 * into a file name; the file with suffix .0 holds header text and the one with suffix .1 holds the
 * body. The header text is scanned for a gzip content encoding. When it is found, the body is
 * decompressed on the fly through okio; otherwise the raw file stream is returned. An empty key, a
 * missing file or any read error gives null, and the caller must close the stream it gets back.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;

import okio.BufferedSource;
import okio.ByteString;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

public class CacheFileReader {

    // 序号 0，缓存头信息文件
    private static final int ENTRY_HEADERS = 0;
    // 序号 1，缓存数据文件
    private static final int ENTRY_BODY = 1;
    public static InputStream openCachedStream(File parent, String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        // The key's UTF-8 bytes are MD5-hashed and written as lowercase hex, so any key maps to a
        // fixed-length name that is safe to use as a file name.
        String fileName = ByteString.encodeUtf8(cacheKey.toString()).md5().hex();
        File metaData = new File(parent.getAbsolutePath(), fileName + "." + ENTRY_HEADERS);
        File videoData = new File(parent.getAbsolutePath(), fileName + "." + ENTRY_BODY);
        // Both files must exist, since the body cannot be read correctly without knowing from the
        // headers whether it is compressed.
        if (!metaData.exists() || !videoData.exists()) {
            return null;
        }
        try {
            // 0 未压缩，1 gzip 格式压缩
            int encoding = 0;
            //判断编码方式
            BufferedReader reader = new BufferedReader(new FileReader(metaData), 1024);
            String headerLine;
            while ((headerLine = reader.readLine()) != null) {
                // A line counts only if it holds both substrings, and the first match ends the
                // scan; if no line matches, the body is treated as uncompressed.
                if (headerLine.contains("Content-Encoding")
                        && headerLine.contains("gzip")) {
                    encoding = 1;
                    break;
                }
            }
            reader.close();
            if (encoding == 0) {
                return new FileInputStream(videoData);
            } else {
                Source zipSource = Okio.source(videoData);
                // 解压InputSource
                BufferedSource bufferedSource = Okio.buffer(new GzipSource(zipSource));
                // Reads from this stream yield decompressed bytes, and closing it closes the gzip
                // source and the body file beneath it.
                return bufferedSource.inputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
