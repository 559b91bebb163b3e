/*
 * Appends timestamped lines to a log file in a Downloads subfolder, only in debug builds. Each
 * write is queued on a single-thread executor, so entries land in submission order off the
 * caller's thread. From Android 10 the file is a MediaStore download entry, rewritten as its old
 * content followed by the new line. On older versions the line is appended directly, after
 * deleting a file that grew past maxFileSize.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileLogger {

    /**
     * Created on first write; one thread runs queued writes in submission order.
     */
    private static ExecutorService executor;
    /**
     * Chars per chunk when copying old content: 1024 * 512 = 524288.
     */
    private static final int bufferSize = 1024 * 512;
    /**
     * 1024 * 1024 * 512 = 536870912 bytes, which still fits in int arithmetic since it is below
     * 2^31.
     */
    public static final long maxFileSize = 1024 * 1024 * 512;
    /**
     * Built once at class load and includes the load time in milliseconds, so each load of the
     * class writes its own file.
     */
    private static final String sessionTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis() + StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Relative path under Downloads for the MediaStore entry; the legacy branch builds the same
     * folder under external storage.
     */
    private static final String logFilePath = Environment.DIRECTORY_DOWNLOADS + File.separator + ConfigConstants.timezoneValue + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void log(String msg1, String msg2) {
        if (DebugConfig.isDebug()) {
            writeLog(StringDecoder.decode(new byte[]{}, new byte[]{}), msg1, msg2);
        }
    }

    private static long getFileSize(File file) {
        // -1 when the path is not a regular file.
        return !FileUtils.isFile(file) ? -1L : file.length();
    }

    private static String getTimeStamp() {
        long time = System.currentTimeMillis();
        String c = String.valueOf(time);
        // A value under 13 digits is treated as seconds and scaled to milliseconds; current
        // millisecond clocks already have 13 digits.
        if (c.length() < 13) {
            time *= 1000L;
        }
        return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date(time));
    }


    private static void writeLog(String info, String msg1, String msg2) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = MediaStoreHelper.insertDownload(sessionTag, sessionTag, logFilePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (uri != null) {
                    ContentResolver resolver = AppContextHolder2.getContext().getContentResolver();
                    OutputStreamWriter writer = null;
                    InputStreamReader reader = null;
                    try {
                        InputStream input = resolver.openInputStream(uri);
                        // Old content is buffered in memory only when available() reports under
                        // maxFileSize; otherwise reader stays null and only the new line is
                        // written.
                        if (input != null && input.available() < maxFileSize) {
                            reader = new InputStreamReader(new ByteArrayInputStream(ConvertUtils.inputStream2Bytes(input)), StandardCharsets.UTF_8);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The old bytes already sit in a ByteArrayInputStream, so opening the
                        // output stream cannot disturb what is copied back.
                        writer = new OutputStreamWriter(new BufferedOutputStream(resolver.openOutputStream(uri)), StandardCharsets.UTF_8);
                    } catch (Exception e) {
                    }
                    if (writer != null) {
                        String timestamp = getTimeStamp();
                        String log = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp, info, msg1, msg2);
                        try {
                            // copy the existing content, then append the new entry
                            char[] cbuf = new char[bufferSize];
                            int len;
                            if (reader != null) {
                                while ((len = (reader.read(cbuf))) != -1) {
                                    writer.write(cbuf, 0, len);
                                }
                            }
                            writer.write(log);
                        } catch (IOException e) {
                        } finally {
                            try {
                                // Closing flushes the BufferedOutputStream.
                                writer.close();
                            } catch (IOException e) {
                            }
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }
                }
            } else {
                File file = new File(Environment.getExternalStorageDirectory()
                        + File.separator + Environment.DIRECTORY_DOWNLOADS
                        + File.separator + ConfigConstants.timezoneValue
                        + File.separator + sessionTag);
                // The legacy file is deleted once past maxFileSize, so the append below starts a
                // new one.
                if (file.exists()) {
                    long length = getFileSize(file);
                    if (length > maxFileSize) {
                        FileUtils.delete(file);
                    }
                }
                String log = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), getTimeStamp(), info, msg1, msg2);
                // true means append to the end of the file.
                FileIOUtils.writeFileFromString(file, log, true);
            }
        });
    }


}
