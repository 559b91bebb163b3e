/*
 * Plain mutable holder; a fresh instance is disabled with zero delay.
 */
package unnamed;

/**
 * Whether a display waits, and how long.
 */
public class DelayConfig {
    public boolean enabled;
    public long delayMillis;
}
