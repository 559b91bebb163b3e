/*
 * Callback for a load that ends in one of three ways: success with an AccountInfo, cancellation,
 * or an error message.
 */
package unnamed;

/**
 * 加载回调接口
 */
public interface LoadCallback {
    String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    void onSuccess(AccountInfo adInfo);

    void onCancel();

    void onError(String errorMsg);
}
