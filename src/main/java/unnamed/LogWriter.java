/*
 * Moves log writes off the caller's thread. LogWriter turns each result into a Handler message,
 * with the level as what and the text as obj. LogHandler, on its own Looper, appends each
 * message's text to a numbered CSV file under its directory, starting a new file once the newest
 * reaches sizeLimit bytes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogWriter implements ResultCallback2 {
    @NonNull
    private final Handler handler;

    public LogWriter(@NonNull Handler handler) {
        this.handler = LogHelper.requireNonNull(handler);
    }

    @Override
    public void onResult(int level, @Nullable String tag, @NonNull String msg) {
        LogHelper.requireNonNull(msg);
        handler.sendMessage(handler.obtainMessage(level, msg));
    }

    public static class LogHandler extends Handler {

        @NonNull
        private final String directory;

        private final int sizeLimit;

        public LogHandler(@NonNull Looper looper, @NonNull String directory, int sizeLimit) {
            super(LogHelper.requireNonNull(looper));
            this.directory = LogHelper.requireNonNull(directory);
            this.sizeLimit = sizeLimit;
        }

        /**
         * Scans logs_0.csv, logs_1.csv and onward up to the first missing index. If logs_0 and
         * logs_1 exist, it returns logs_1 when that file is under sizeLimit, otherwise logs_2. An
         * empty folder gives logs_0.
         */
        private File buildLogFile(@NonNull String directory, @NonNull String prefix) {
            LogHelper.requireNonNull(directory);
            LogHelper.requireNonNull(prefix);

            File folder = new File(directory);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File prev = null;
            File cur = new File(folder, String.format("%s_%s.csv", prefix, 0));
            int id = 0;
            while (cur.exists()) {
                prev = cur;
                id ++;
                cur = new File(folder, String.format("%s_%s.csv", prefix, id));
            }

            if (prev != null) {
                return prev.length() < sizeLimit ? prev : cur;
            } else {
                return cur;
            }
        }

        private void writeLine(@NonNull FileWriter writer, @NonNull String msg) throws IOException{
            LogHelper.requireNonNull(writer);
            LogHelper.requireNonNull(msg);
            // The text is appended as is, with no separator added.
            writer.append(msg);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The cast relies on obj being the String that LogWriter.onResult put there.
            String line = (String) msg.obj;

            File file = buildLogFile(directory, "logs");
            FileWriter writer = null;
            try {
                writer = new FileWriter(file, true);
                writeLine(writer, line);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                if (writer != null) {
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException e1) {}
                }
            }
        }
    }
}
