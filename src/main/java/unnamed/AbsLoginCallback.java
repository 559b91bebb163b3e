/*
 * Base LoadCallback that only logs each login outcome under TAG; subclasses override these methods
 * and call super to keep the log line.
 */
package unnamed;

/**
 * 登录回调的基类：记录登录结果，子类在此之后处理。
 */
public abstract class AbsLoginCallback implements LoadCallback {

    @Override
    public void onSuccess(AccountInfo accountInfo) {
        AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onCancel() {
        AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onError(String errorMsg) {
        // The error text is appended to a fixed logged prefix.
        AppLogger.error(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
    }
}
