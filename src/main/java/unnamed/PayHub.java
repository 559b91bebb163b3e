/*
 * A process-wide single slot: setting a callback replaces any earlier one, and getCallback does
 * not clear it.
 */
package unnamed;

/**
 * 保存进行中的微信支付的回调，等微信返回结果时取用。
 */
public class PayHub {

    private static final PayHub INSTANCE = new PayHub();

    private PayCallback callback;

    private PayHub() {
    }

    public static PayHub getInstance() {
        return INSTANCE;
    }

    /**
     * Both accessors lock the singleton, so a callback set on one thread is seen when read on
     * another.
     */
    public synchronized void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public synchronized PayCallback getCallback() {
        return callback;
    }
}
