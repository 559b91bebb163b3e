/*
 * Shared constants: three integer action states used to label what the app dialog will do, a tag
 * string, and JSON key names, each string built by StringDecoder.decode from two byte arrays.
 */
package unnamed;

public interface AdConstants {
    /**
     * Values 0, 1 and 2 are matched against the int returned by the dialog call in AppDialogHelper
     * and passed on as the action code in its analytics events.
     */
    interface ActionStates {
        int STATE_NONE = 0;
        int STATE_INSTALL = 1;
        int STATE_OPEN = 2;
    }

    interface TagHolder {
        String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface JsonKeys {
        String KEY_ACTION = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_PARAMS = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_PACKAGE = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_CALLBACK = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_RESULT = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_FLAG = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_STATUS = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
