/*
 * A single public field, null until a caller assigns an EntryPage class.
 */
package unnamed;

/**
 * 启动配置：交给 SDK 的应用入口页。
 */
public class LaunchConfig {

    public Class<? extends EntryPage> mainActivityClass;
}
