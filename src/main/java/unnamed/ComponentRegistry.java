/*
 * Keeps a static table of module classes registered by key. init creates each class through its
 * no-argument constructor, initialises it with the Application and stores it under the same key. A
 * class that fails to instantiate is logged and skipped. Because init returns at once when any
 * instance is already stored, register calls must come before it. getInstance looks a module up by
 * its class's canonical name, so it finds only modules registered under that name.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {

    private static final Map<String, Class<?>> classMap = new HashMap<>();
    private static final Map<String, BaseModule> instanceMap = new HashMap<>();

    @Nullable
    public  static  <T extends BaseModule> T getInstance(Class<T> cls) {
        BaseModule t = instanceMap.get(cls.getCanonicalName());
        if (t != null) {
            return (T) t;
        }
        return null;
    }

    public static void register(String key, Class<?> claz) {
        classMap.put(key, claz);
    }

    public static void init(Application application) {
        if (!instanceMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Class<?>> entry : classMap.entrySet()) {
            String key = entry.getKey();
            Class<?> value = entry.getValue();
            BaseModule ins = null;
            try {
                ins = (BaseModule) value.newInstance();
            } catch (Exception e) {
                AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + value + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (ins != null) {
                ins.init(application);
                instanceMap.put(key, ins);
            }
        }
    }
}
