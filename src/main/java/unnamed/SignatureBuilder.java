/*
 * Defines a contract for turning a map of request parameters into a signature string, along with a
 * set of constant key names.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;

public interface SignatureBuilder {
    String buildSign(@NonNull final Map<String, String> params);

    interface ConfigKeys {
        /**
         * Each key is computed once, when ConfigKeys is first initialized.
         */
        String KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_5 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
