/*
 * Holds one boolean switch whose writes are visible across threads.
 */
package unnamed;

public class FlagHolder {
    public volatile boolean enabled;
}
