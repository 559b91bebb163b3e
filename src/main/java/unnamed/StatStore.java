/*
 * Declares four string key constants, each built by StringDecoder.decode when the interface
 * initializes. It also declares the operations of a keyed store: presence checks, bulk removal, a
 * token, a user id and an enabled flag.
 */
package unnamed;

import java.util.Set;

public interface StatStore {
    String KEY_FIRST = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    String KEY_SECOND = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    String KEY_THIRD = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    String KEY_FOURTH = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    boolean containsKey(String key);

    String getToken();

    void clearAll();

    void setEnabled(boolean enabled);

    void removeAll(Set<String> keys);

    void setUserId(String userId);

    int deleteMatching(Set<String> keys);

    boolean isEnabled();
}
