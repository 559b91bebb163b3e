/*
 * Event carrying the app's foreground or background state as an int code.
 */
package unnamed;

/**
 * 事件：应用回到前台（1）或进入后台（2）。
 */
public class AppStateEvent {

    public final int state;

    public AppStateEvent(int state) {
        this.state = state;
    }
}
