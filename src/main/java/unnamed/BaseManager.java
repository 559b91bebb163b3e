package unnamed;

/**
 * 单例管理类的公共父类
 */
public abstract class BaseManager {
}
