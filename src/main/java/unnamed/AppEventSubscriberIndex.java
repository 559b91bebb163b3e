/*
 * Maps each subscriber class to a SubscriberInfo that lists its subscriber methods. The static
 * initializer builds the map once, with one method for SplashScreen and six for MainActivity, and
 * getSubscriberInfo only reads it afterwards. Each SubscriberMethodInfo names a method by a
 * decoded string, gives its event class and delivers on ThreadMode.MAIN. Some entries pass extra
 * arguments 0 and true, and the rest use the shorter constructor.
 */
package unnamed;

import com.syvetor.main.MainActivity;
import com.syvetor.main.view.SplashScreen;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用事件订阅者索引类
 * 记录各订阅者类的事件订阅方法信息
 */
public class AppEventSubscriberIndex implements SubscriberIndex {
    
    /**
     * 订阅者信息索引
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoIndex;

    /**
     * 初始化所有事件订阅者信息
     */
    static {
        // The map is created first in the static block because every putSubscriberInfo call below
        // writes into it.
        subscriberInfoIndex = new HashMap<Class<?>, SubscriberInfo>();

        // 开屏页的事件订阅者信息
        putSubscriberInfo(new MethodSpecArrayProxy(SplashScreen.class,
                true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), AppEntryActivity.class, ThreadMode.MAIN, 0, true),
        }));
        
        // 主Activity的事件订阅者信息
        putSubscriberInfo(new MethodSpecArrayProxy(MainActivity.class,
                true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), WallpaperActivity.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), LockScreenActivity.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), PermissionActivity.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), SettingsFragment.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), NotificationActivity.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), BusEvent.class, ThreadMode.MAIN, 0, true),
        }));
    }

    /**
     * 添加订阅者信息到索引中
     * 
     * @param info 订阅者信息
     */
    private static void putSubscriberInfo(final SubscriberInfo info) {
        // Keyed by getRawClass(); registering the same class twice would replace the earlier
        // entry.
        subscriberInfoIndex.put(info.getRawClass(), info);
    }

    /**
     * 获取指定订阅者类的信息
     * 
     * @param clazz 订阅者类
     * @return 订阅者信息
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> clazz) {
        // Classes that were never registered yield null, so callers must handle a missing entry.
        final SubscriberInfo info = subscriberInfoIndex.get(clazz);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
