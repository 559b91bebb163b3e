/*
 * Logger that fans each message out to registered adapters. The public level methods format the
 * message with its arguments and attach a one-shot per-thread tag set by tag(). All of them end in
 * the synchronized log(priority, tag, message, throwable), which appends any stack trace and
 * replaces an empty message with a placeholder. It then hands the text to every adapter whose
 * shouldHandle accepts that priority and tag. xml() and file() turn their input into text first
 * and log it at debug level.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * {@link Logger2} 的默认实现：把日志交给所有愿意处理它的输出（{@link ActionListener}）。
 */
public class DefaultLogger implements Logger2 {

    /**
     * Holds the tag for the next logging call on this thread only; the private log() removes it
     * once read.
     */
    private final ThreadLocal<String> localTag = new ThreadLocal<>();
    /**
     * Adapters are offered each message in the order they were added.
     */
    private final List<ActionListener> adapters = new ArrayList<>();

    @Override
    public Logger2 tag(@Nullable String tag) {
        // A null tag is ignored, so a tag set earlier stays pending.
        if (tag != null) {
            localTag.set(tag);
        }
        return this;
    }

    @Override
    public void verbose(@NonNull String message, @Nullable Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    @Override
    public void debug(@NonNull String message, @Nullable Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void d(@Nullable Object object) {
        // Reaches the private log with no format arguments; the null here is the throwable slot.
        log(Log.DEBUG, null, toText(object));
    }

    @Override
    public void info(@NonNull String message, @Nullable Object... args) {
        log(Log.INFO, null, message, args);
    }

    @Override
    public void warn(@NonNull String message, @Nullable Object... args) {
        log(Log.WARN, null, message, args);
    }

    @Override
    public void error(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    @Override
    public void wtf(@NonNull String message, @Nullable Object... args) {
        // wtf and fatal both log at ASSERT priority.
        log(Log.ASSERT, null, message, args);
    }

    @Override
    public void fatal(@NonNull String message, @Nullable Object... args) {
        log(Log.ASSERT, null, message, args);
    }

    @Override
    public void xml(@Nullable String xml) {
        if (xml == null || xml.isEmpty()) {
            debug("Empty/Null xml content");
            return;
        }
        try {
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Asks the transformer to indent nested elements by two spaces.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            // The first '>' normally closes the XML declaration the transformer writes, so this
            // puts the root element on its own line.
            debug(xmlOutput.getWriter().toString().replaceFirst(">", ">\n"));
        } catch (TransformerException e) {
            // Malformed XML logs only the words "Invalid xml"; the exception itself is not passed
            // on.
            error(null, "Invalid xml");
        }
    }

    /**
     * 输出文件内容
     */
    @Override
    public void file(@Nullable String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            debug("Empty/Null file path");
            return;
        }
        try {
            // The whole file is read into memory and decoded as UTF-8.
            debug(new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            error(e, "Cannot read file " + filePath);
        }
    }

    @Override
    public synchronized void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable) {
        if (throwable != null) {
            // Example: the message "save" with an exception becomes "save : " followed by the
            // stack trace. A null message gives just the trace.
            message = (message == null ? "" : message + " : ") + Log.getStackTraceString(throwable);
        }
        if (message == null || message.isEmpty()) {
            // Also reached when the message is null and there is no throwable.
            message = "Empty/NULL log message";
        }
        for (ActionListener adapter : adapters) {
            // Each adapter decides for itself, so one message can reach several adapters or none.
            if (adapter.shouldHandle(priority, tag)) {
                adapter.onResult(priority, tag, message);
            }
        }
    }

    @Override
    public void addAdapter(@NonNull ActionListener adapter) {
        adapters.add(LogHelper.checkNotNull(adapter));
    }

    @Override
    public void clear() {
        adapters.clear();
    }

    /**
     * Synchronized like the public log, so reading the tag and dispatching happen under the same
     * lock.
     */
    private synchronized void log(int priority, @Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        LogHelper.checkNotNull(message);
        String tag = localTag.get();
        if (tag != null) {
            // Removing the tag makes it apply to this one message only.
            localTag.remove();
        }
        log(priority, tag, MessageFormatter.format(message, args), throwable);
    }

    private static String toText(Object object) {
        if (object == null) {
            return "null";
        }
        if (!object.getClass().isArray()) {
            return object.toString();
        }
        // Wrapping the object in a one-element array lets deepToString handle primitive and nested
        // arrays, and the regex strips the outer brackets. Example: int[]{1, 2} gives "[[1, 2]]"
        // and then "[1, 2]".
        return Arrays.deepToString(new Object[]{object}).replaceAll("^\\[|\\]$", "");
    }
}
