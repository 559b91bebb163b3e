/*
 * Groups decoded string constants into nested interfaces for tag keys and cache keys. Each value
 * is decoded when its interface is first initialized.
 */
package unnamed;

public interface ConstantKeys {
    interface TagKeys {
        String TAG_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

        interface TagSubKeys {
            String DEEP_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface CacheKeys {
        String CONFIG_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

        interface CacheSubKeys {
            String NESTED_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
