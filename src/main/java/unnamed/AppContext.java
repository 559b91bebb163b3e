package unnamed;

/**
 * 应用上下文工具，即 {@link AppContextHolder2}。
 */
public class AppContext extends AppContextHolder2 {
}
