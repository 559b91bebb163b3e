package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Logger2 {

    /**
     * log a verbose message with optional format args.
     */
    @SuppressWarnings("unused")
    void verbose(@NonNull String message, @Nullable Object... args);

    /**
     * log a debug message with optional format args.
     */
    @SuppressWarnings("unused")
    void debug(@NonNull String message, @Nullable Object... args);

    /**
     * log an info message with optional format args.
     */
    @SuppressWarnings("unused")
    void info(@NonNull String message, @Nullable Object... args);

    /**
     * log a warning message with optional format args.
     */
    @SuppressWarnings("unused")
    void warn(@NonNull String message, @Nullable Object... args);

    /**
     * log an error message with optional format args.
     */
    @SuppressWarnings("unused")
    void error(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

    /**
     * log an assert message with optional format args.
     */
    @SuppressWarnings("unused")
    void wtf(@NonNull String message, @Nullable Object... args);

    /**
     * log an assert message with optional format args.
     */
    @SuppressWarnings("unused")
    void fatal(@NonNull String message, @Nullable Object... args);
    /**
     * log the given object.
     *
     * @param object object to be logged
     */
    @SuppressWarnings("unused")
    void d(@Nullable Object object);

    /**
     * print formatted xml message.
     *
     * @param xml xml String to be formatted
     */
    @SuppressWarnings("unused")
    void xml(@Nullable String xml);

    /**
     * add an adapter to the list of available adapters.
     *
     * @param adapter the adapter to add.
     */
    void addAdapter(@NonNull ActionListener adapter);

    /**
     * set a tag to be included into each message.
     *
     * @param tag the string tag.
     */
    @SuppressWarnings("unused")
    Logger2 tag(@Nullable String tag);

    /**
     * clear all existing adapters.
     */
    @SuppressWarnings("unused")
    void clear();

    @SuppressWarnings("unused")
    void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable);

    @SuppressWarnings("unused")
    void file(@Nullable String filePath);
}
