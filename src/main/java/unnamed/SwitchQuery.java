/*
 * Query holder whose only field is the fallback value.
 */
package unnamed;

/**
 * 一次开关查询：取不到远程值时用 {@link #defaultValue}。
 */
public class SwitchQuery {

    public boolean defaultValue;
}
