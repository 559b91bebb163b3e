package unnamed;

/**
 * 缓存条目的键（见 {@link KeyedValue}）。
 */
public interface EntryKey {
}
