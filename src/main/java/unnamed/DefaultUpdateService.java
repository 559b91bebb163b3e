/*
 * Downloads an update package to a file over HttpURLConnection, reporting progress after every
 * chunk. notifySuccess is called only when the body was fully written and, if the length was
 * known, matched it. Any failure propagates as an exception without a success call.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 默认的更新包下载：HttpURLConnection 读到文件，边读边报进度
 */
public class DefaultUpdateService extends DownloadTask6 {

    private static final int TIMEOUT_MS = 15000;

    @Override
    public void doDownload(String url, File source) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException(String.format("Download failed: HTTP %s from %s", code, url));
            }
            // -1 when the server sends no length. Progress is then reported with a total of -1,
            // and the completeness check below is skipped.
            long total = connection.getContentLengthLong();
            long done = 0;
            // FileOutputStream replaces any existing contents of the file.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(source)) {
                byte[] buffer = new byte[8 * 1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    notifyProgress(done, total);
                }
            }
            // Example: a declared length of 1000 with a stream that ends at 600 bytes throws "600
            // of 1000".
            if (total >= 0 && done != total) {
                throw new IOException(String.format("Download interrupted: %s of %s bytes from %s", done, total, url));
            }
        } finally {
            connection.disconnect();
        }
        // Reached only after the connection is closed and every check has passed.
        notifySuccess(source);
    }
}
