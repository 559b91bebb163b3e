package unnamed;

/**
 * 壁纸页相关的总线事件，主界面按事件类型订阅（见 {@link AppEventSubscriberIndex}）
 */
public class WallpaperActivity {
}
