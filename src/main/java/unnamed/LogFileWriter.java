/*
 * Starts crash reporting through CrashHelper and, when LogSwitch is enabled, saves each reported
 * crash as a timestamped text file. The crash callback picks the storage route by SDK level. From
 * API 29 it inserts a file into the shared Downloads collection through MediaStore and writes
 * through the content resolver; below that it writes a file directly under external storage. Both
 * routes write a header and the current date before the entry, and they swallow exceptions so
 * write failures are not passed back to the crash handler. One shared instance is created lazily
 * by the holder class.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

public class LogFileWriter {

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first access to this class, without
     * explicit locking.
     */
    private static class InstanceHolder {
        private static final LogFileWriter INSTANCE = new LogFileWriter();

        private InstanceHolder() {
        }

        public static LogFileWriter getInstance() {
            return INSTANCE;
        }

    }

    public static LogFileWriter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Passes the three strings, the device id and the device model to CrashHelper along with a
     * callback. The callback returns null, so it adds no extra fields to crash reports; its only
     * effect is writing the local log.
     */
    public void upload(String title, String content, String throwable) {
        CrashHelper.initCrashReport(AppContextHolder2.getContext(), title,
                BuildInfoUtil.getDeviceId(AppContextHolder2.getContext()),
                Build.MODEL, content, throwable, LogSwitch.isEnabled(), new CrashHelper.CrashCallback() {
                    @Override
                    public Map<String, String> buildCrashExtras(int crashType, String errorType, String errorMessage, String stackTrace) {
                        if (LogSwitch.isEnabled()) {
                            // For example, errorType, errorMessage and stackTrace become three
                            // lines, followed by a trailing newline.
                            String logContent = errorType + "\n" + errorMessage + "\n" + stackTrace + "\n";
                            // API 29 is the level that writeToDownloads requires. Older devices
                            // fall back to a direct file path.
                            if (Build.VERSION.SDK_INT >= 29) {
                                logToDownloads(LogFileWriter.this, logContent);
                            } else {
                                logToFile(LogFileWriter.this, logContent);
                            }
                        }
                        return null;
                    }
                });

    }

    /**
     * 以渠道、版本名和构建号初始化崩溃上报
     */
    public void writeAppInfo(String channel, String versionName, String buildCode) {
        // Forwards channel, version name and build code as upload's title, content and throwable
        // arguments, in that order.
        upload(channel, versionName, buildCode);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void writeToDownloads(String logContent) {
        // The relative path puts the file under Downloads, inside a folder named by
        // ConfigConstants.timezoneValue.
        String relativePath = Environment.DIRECTORY_DOWNLOADS + File.separator + ConfigConstants.timezoneValue + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
        // The current time in milliseconds is part of the name, so crashes written in different
        // milliseconds get separate files.
        String downloadsFileName = StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis() + StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            String folderPath = relativePath;
            Uri uri = MediaStoreHelper.insertDownload(downloadsFileName, downloadsFileName, folderPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null Uri means the MediaStore insert gave nothing back, and then nothing is
            // written.
            if (uri != null) {
                ContentResolver resolver = AppContextHolder2.getContext().getContentResolver();
                OutputStreamWriter writer = new OutputStreamWriter(new BufferedOutputStream(resolver.openOutputStream(uri)), StandardCharsets.UTF_8);
                // Write failures are ignored. The finally block closes the writer, and the
                // resolver's stream with it, whether or not writing succeeded.
                try {
                    writer.write(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    writer.write(new Date().toString());
                    writer.write("\n");
                    writer.write(logContent);
                    writer.flush();
                } catch (IOException ignored) {
                } finally {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void writeToFile(String logContent) {
        try {
            String directoryPath = Environment.getExternalStorageDirectory() + File.separator + ConfigConstants.timezoneValue
                    + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
            // The path is the directory plus the current milliseconds and a suffix. Opening the
            // file in append mode keeps any existing content if a name repeats.
            String filePath = directoryPath + System.currentTimeMillis() + StringDecoder.decode(new byte[]{}, new byte[]{});
            File file = new File(filePath);
            // createOrExistsFile makes any missing parent directories and the file before the file
            // is opened.
            FileUtils.createOrExistsFile(file);
            FileOutputStream outputStream = new FileOutputStream(file, true);
            // replaceAll treats its first argument as a regular expression, and each match becomes
            // a newline.
            writeEntry(outputStream, logContent.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "\n"));
            outputStream.flush();
            outputStream.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns without writing for a null entry. The writer is flushed but not closed, because the
     * caller owns and closes the underlying stream.
     */
    private void writeEntry(OutputStream outputStream, String entry) throws IOException {
        if (entry == null) {
            return;
        }
        String lineSep = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Falls back to "\n" when the system property is missing.
        if (lineSep == null) {
            lineSep = "\n";
        }
        OutputStreamWriter writer = new OutputStreamWriter(outputStream, StringDecoder.decode(new byte[]{}, new byte[]{}));
        writer.write(StringDecoder.decode(new byte[]{}, new byte[]{}));
        writer.write(new Date().toString());
        writer.write(lineSep);
        writer.write(entry);
        writer.flush();
    }

    /**
     * These static bridges let the anonymous crash callback reach the private write methods.
     */
    public static void logToDownloads(LogFileWriter writer, String content) {
        writer.writeToDownloads(content);
    }

    public static void logToFile(LogFileWriter writer, String content) {
        writer.writeToFile(content);
    }

    private static final int BUFFER_SIZE = 1024 * 512;
}
