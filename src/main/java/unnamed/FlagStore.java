/*
 * Two-method contract: saveFlag stores a boolean and returns a boolean, and getFlag reads it back.
 */
package unnamed;

/**
 * 保存一个开关标志的存储。
 */
public interface FlagStore {

    boolean saveFlag(boolean flag);

    boolean getFlag();
}
