package unnamed;

/**
 * 线程切换工具，即 {@link HandlerUtils}。
 */
public class MainThreadPoster extends HandlerUtils {
}
