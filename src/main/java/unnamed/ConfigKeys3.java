/*
 * Shared string keys for action, data, token, user, sign, code and message fields, plus a log tag,
 * each produced by StringDecoder when the interface is first initialized.
 */
package unnamed;

public interface ConfigKeys3 {
    String KEY_ACTION = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_DATA = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_TOKEN = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_USER = StringDecoder.decode(new byte[]{}, new byte[]{});

    String KEY_SIGN = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_CODE = StringDecoder.decode(new byte[]{}, new byte[]{});

    String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    String KEY_MSG = StringDecoder.decode(new byte[]{}, new byte[]{});
}
