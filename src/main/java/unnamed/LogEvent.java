/*
 * ValueHolder subclass that forwards a code, or a code plus string data, to its constructors;
 * CODE_NONE names code 0.
 */
package unnamed;

public class LogEvent extends ValueHolder {
    /**
     * 代码 <code>0</code>
     *
     */
    public static final int CODE_NONE = 0;

    public LogEvent() {
    }

    public LogEvent(int code) {
        super(code);
    }

    public LogEvent(int code, String data) {
        super(code, data);
    }
}
