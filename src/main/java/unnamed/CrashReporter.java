/*
 * An uncaught-exception handler that saves each crash as a text file under the app's files
 * directory and later posts the saved files to a URL. init must run first: it sets the report
 * directory and installs this handler once, keeping the previous handler so crashes still reach
 * it. send works from a snapshot of the URL and directory, uploads on BackgroundExecutor2, and
 * deletes only the files the server accepted. disable puts the earlier handler back.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.syvetor.basis.crashreport.ReportingInteractionMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 崩溃报告：未捕获异常写入应用目录下的报告文件，{@link #send()} 把积存的报告提交到报告地址。
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashReporter";
    private static final String DIR_NAME = "crash_reports";
    /**
     * An eager singleton, so every caller shares the same URL, extras and directory.
     */
    private static final CrashReporter INSTANCE = new CrashReporter();

    private Uri reportUrl;
    private ReportingInteractionMode interactionMode = ReportingInteractionMode.SILENT;
    private Bundle extras = new Bundle();
    private File reportDir;
    private Thread.UncaughtExceptionHandler previousHandler;
    private boolean enabled;

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void setReportUrl(Uri reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setExtras(Bundle extras) {
        // Null becomes an empty Bundle, so saveReport can loop over the extras without a null
        // check.
        this.extras = extras == null ? new Bundle() : extras;
    }

    public synchronized void init(Context context) {
        // Set on every call, but the handler is installed only once, so calling init again never
        // chains this handler to itself.
        reportDir = new File(context.getFilesDir(), DIR_NAME);
        if (!enabled) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            enabled = true;
        }
    }

    public synchronized void disable() {
        if (enabled) {
            // Restores the handler captured at the first init, which may be null.
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
            previousHandler = null;
            enabled = false;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The report is written first and the crash handed on afterwards, so the earlier handler
        // runs only after the file exists.
        saveReport(thread, throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    private void saveReport(Thread thread, Throwable throwable) {
        // Before init, or when the directory cannot be created, the crash is not saved at all.
        if (reportDir == null || (!reportDir.exists() && !reportDir.mkdirs())) {
            return;
        }
        StringWriter text = new StringWriter();
        PrintWriter writer = new PrintWriter(text);
        writer.println("thread=" + thread.getName());
        writer.println("time=" + System.currentTimeMillis());
        for (String key : extras.keySet()) {
            // Each extra becomes a key=value line ahead of the stack trace.
            writer.println(key + "=" + extras.get(key));
        }
        throwable.printStackTrace(writer);
        writer.flush();
        File file = new File(reportDir, "crash_" + System.currentTimeMillis() + ".txt");
        try (OutputStream output = new FileOutputStream(file)) {
            output.write(text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "save crash report failed", e);
        }
    }

    /**
     * 在后台提交积存的报告，提交成功的报告删除
     */
    public void send() {
        // The fields are copied into locals so the background task keeps the values seen at the
        // call, even if setters change them later.
        final Uri url = reportUrl;
        final File dir = reportDir;
        // Does nothing after disable, before init, or when no URL is set.
        if (!enabled || url == null || dir == null) {
            return;
        }
        BackgroundExecutor2.execute(() -> {
            File[] files = dir.listFiles();
            // listFiles returns null when the directory does not exist yet.
            if (files == null) {
                return;
            }
            for (File file : files) {
                // Failed uploads stay on disk for the next send.
                if (post(url, file)) {
                    file.delete();
                }
            }
        });
    }

    private boolean post(Uri url, File file) {
        HttpURLConnection connection = null;
        try {
            // The whole file is read into memory and sent as plain UTF-8 text.
            byte[] body = Files.readAllBytes(file.toPath());
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream output = connection.getOutputStream()) {
                output.write(body);
            }
            int code = connection.getResponseCode();
            // Only a 2xx code counts as success; a 404 or 500 keeps the file.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            Log.w(TAG, "send crash report failed: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                // Releases the connection whether or not the post succeeded.
                connection.disconnect();
            }
        }
    }
}
