/*
 * Formats one log message before handing it to a LogPrinter2. It can prefix the thread name and a
 * window of the current call stack, and it joins a per-call tag onto the fixed tag. Instances come
 * only from Builder, whose defaults are thread info on, two stack frames, offset 0 and a null tag.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 日志格式：可加上线程名与调用位置，再交给 logcat 输出（{@link LogPrinter2}）。
 * 用 {@link #builder()} 创建。
 */
public class LogFormat implements StatusListener {

    private final boolean showThreadInfo;
    private final int methodCount;
    private final int methodOffset;
    private final String tag;
    private final ResultCallback2 printer = new LogPrinter2();

    private LogFormat(Builder builder) {
        showThreadInfo = builder.showThreadInfo;
        methodCount = builder.methodCount;
        methodOffset = builder.methodOffset;
        tag = builder.tag;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onStatus(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
        StringBuilder text = new StringBuilder();
        if (showThreadInfo) {
            text.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        // The top frames of this trace belong to the stack capture and to this method itself;
        // methodOffset is what skips them.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Both bounds are clamped to the trace length. Example: length 10, offset 8, count 5 gives
        // start 8 and end 10, so frames 9 then 8 are printed. An offset past the end prints no
        // frames.
        int start = Math.min(methodOffset, trace.length);
        int end = Math.min(start + methodCount, trace.length);
        // Frames are printed from the outermost inward, so reading down follows the call order.
        for (int i = end - 1; i >= start; i--) {
            StackTraceElement element = trace[i];
            text.append(element.getClassName()).append('.').append(element.getMethodName())
                    .append(" (").append(element.getFileName()).append(':').append(element.getLineNumber()).append(")\n");
        }
        text.append(message);
        // Example: tag "App" with onceOnlyTag "Net" gives "App-Net". A null, empty or identical
        // onceOnlyTag keeps "App". A null tag with a per-call tag gives "null-Net".
        String fullTag = onceOnlyTag == null || onceOnlyTag.isEmpty() || onceOnlyTag.equals(tag)
                ? tag : tag + "-" + onceOnlyTag;
        printer.onResult(priority, fullTag, text.toString());
    }

    public static class Builder {
        private boolean showThreadInfo = true;
        private int methodCount = 2;
        private int methodOffset;
        private String tag;

        public Builder showThreadInfo(boolean show) {
            showThreadInfo = show;
            return this;
        }

        public Builder methodCount(int count) {
            // Negative counts and offsets are clamped to 0.
            methodCount = Math.max(count, 0);
            return this;
        }

        public Builder methodOffset(int offset) {
            methodOffset = Math.max(offset, 0);
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogFormat build() {
            return new LogFormat(this);
        }
    }
}
