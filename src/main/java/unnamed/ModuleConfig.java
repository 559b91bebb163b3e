package unnamed;

/**
 * 业务模块的配置。
 */
public class ModuleConfig {
}
