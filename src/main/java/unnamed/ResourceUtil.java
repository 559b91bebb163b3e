/*
 * Singleton that returns the first locale of the current configuration as a BCP 47 tag such as
 * zh-CN; Configuration.getLocales needs API level 24 or higher.
 */
package unnamed;

import android.content.res.Resources;

/**
 * 从应用资源读出的设备信息：当前界面语言。
 */
public final class ResourceUtil {

    private static final ResourceUtil INSTANCE = new ResourceUtil();

    private ResourceUtil() {
    }

    public static ResourceUtil getInstance() {
        return INSTANCE;
    }

    public String getResourceValue(Resources resources) {
        return resources.getConfiguration().getLocales().get(0).toLanguageTag();
    }
}
