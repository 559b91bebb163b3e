/*
 * Checks whether a JSON click payload asks to open the configured target activity, and if so
 * starts it in a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

public class OpenActivityHandler extends BaseVerifier {

    /**
     * A matching type returns true even when no target activity is configured, so the click counts
     * as handled without starting anything. Malformed JSON or any exception, including one from
     * startActivity, returns false.
     */
    @Override
    public boolean canHandle(Context context, String defaultClick) {
        try {
            String type = new JSONObject(defaultClick).optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                if (SdkMain.getConfigState() != null && SdkMain.getConfigState().getTargetActivity() != null) {
                    Intent intent = new Intent(context, SdkMain.getConfigState().getTargetActivity());
                    // Starting an activity from a context that may not be an Activity requires
                    // NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
