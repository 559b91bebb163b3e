/*
 * Formats log text. A null message becomes "null", and with no args the message is returned
 * untouched, so a literal '%' is never parsed. Otherwise it formats with the English locale.
 * Example: "%d items" with 3 gives "3 items". A bad pattern throws IllegalFormatException.
 */
package unnamed;

import java.util.Locale;

/**
 * 日志消息格式化：有参数时按 {@link String#format} 格式化。
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        return String.format(Locale.ENGLISH, message, args);
    }
}
