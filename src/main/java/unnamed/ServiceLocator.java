package unnamed;

/**
 * 组件查找，即 {@link ComponentRegistry}。
 */
public class ServiceLocator extends ComponentRegistry {
}
