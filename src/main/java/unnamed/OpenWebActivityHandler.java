/*
 * Turns a JSON command string into a launch of YGSdkWebActivity. canHandle parses the string,
 * reads a method name and a parameters object, and returns false unless the name equals one
 * expected value and the parameters are present. It then copies many parameter fields into Intent
 * extras, each with a fixed fallback when a key is missing. It lets PushIntentHelper add further
 * data from the parameters and starts the activity in a new task. Any exception, including text
 * that is not JSON, is printed and yields false, so true means startActivity returned without
 * throwing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talratra.guang.pack.activity.YGSdkWebActivity;

import org.json.JSONObject;

public class OpenWebActivityHandler extends BaseVerifier {


    @Override
    public boolean canHandle(Context context, String urlScheme) {
        try {
            // 解析urlScheme为JSONObject
            JSONObject jsonObject = new JSONObject(urlScheme);

            // 获取方法名和参数
            String methodName = jsonObject.optString(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // optJSONObject gives null when the key is missing or not an object, which the check
            // below rejects.
            JSONObject parameters = jsonObject.optJSONObject(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            // optString never returns null, so isEmpty here catches a missing or empty method
            // name.
            if (TextUtils.isEmpty(methodName) ||
                    !methodName.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || parameters == null) {
                return false;
            }

            // optInt falls back to 0 when the key is missing or not numeric, and the value is
            // stored as an int extra.
            int urltype  = parameters.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // 创建Intent
            Intent hiltIntent = new Intent();

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), urltype);

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optString(
                            StringDecoder.decode(new byte[]{}, new byte[]{})));

            // Kept in a local because the same url is written under several keys below and passed
            // to PushIntentHelper.
            String url = parameters.optString(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), url);


            // Boolean fallbacks differ per key: some default to true, most to false, so keep each
            // default as it is when editing.
            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optBoolean(
                            StringDecoder.decode(new byte[]{}, new byte[]{}), false));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optBoolean(
                            StringDecoder.decode(new byte[]{}, new byte[]{}), false));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optString(
                            StringDecoder.decode(new byte[]{}, new byte[]{})));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optBoolean(
                            StringDecoder.decode(new byte[]{}, new byte[]{}), false));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optBoolean(
                            StringDecoder.decode(new byte[]{}, new byte[]{}), false));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optBoolean(
                            StringDecoder.decode(new byte[]{}, new byte[]{}), false));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optBoolean(
                            StringDecoder.decode(new byte[]{}, new byte[]{}), true));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optString(
                            StringDecoder.decode(new byte[]{}, new byte[]{})));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optBoolean(
                            StringDecoder.decode(new byte[]{}, new byte[]{}), false));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optString(
                            StringDecoder.decode(new byte[]{}, new byte[]{})));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optBoolean(
                            StringDecoder.decode(new byte[]{}, new byte[]{}), true));

            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optBoolean(
                            StringDecoder.decode(new byte[]{}, new byte[]{}), true));

            // Both values are read before either is written, and they go in as strings that are
            // empty when the keys are missing.
            String firstExtra = parameters.optString(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            String secondExtra = parameters.optString(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), firstExtra);
            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), secondExtra);
            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), url);

            // FLAG_ACTIVITY_NEW_TASK lets the launch work when context is not an Activity, such as
            // an application context.
            hiltIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // optBoolean without a fallback yields false for a missing or non-boolean value.
            hiltIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    parameters.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // handleMethod receives the intent only after all fixed extras and the flag are set.
            PushIntentHelper.handleMethod(hiltIntent, parameters);

            PushIntentHelper.putStringExtras(hiltIntent,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), url);

            // setClass makes the intent explicit, and the extras added earlier stay on it.
            hiltIntent.setClass(context, YGSdkWebActivity.class);
            // If the activity cannot be started, startActivity throws and the catch below turns
            // that into false.
            context.startActivity(hiltIntent);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, since every successful path has already returned.
        return false;
    }
}
