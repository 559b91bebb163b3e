/*
 * Event object carrying the new value of a settings switch to subscribers.
 */
package unnamed;

/**
 * 事件：开关设置改变（见 SettingsStore#setFlagAndNotify），开屏页订阅。
 */
public class AppEntryActivity {

    public final boolean enabled;

    public AppEntryActivity(boolean enabled) {
        this.enabled = enabled;
    }
}
