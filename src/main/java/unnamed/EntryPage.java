package unnamed;

/**
 * 应用的入口页（主 Activity）。
 */
public interface EntryPage {
}
