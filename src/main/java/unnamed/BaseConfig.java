package unnamed;

import java.util.List;

/**
 * Common part of a remote display config (AdConfigParser): id, switch, priority and level, delay, title, tags.
 */
public class BaseConfig {
    public String id;
    public boolean enabled = true;
    public int priority;
    public int level = 1;
    public DelayConfig delay;
    public boolean closeOnBack;
    public String title;
    public boolean forceShow;
    public List<String> tags;
    public long timeoutMillis;

    public boolean isEnabled() {
        return enabled;
    }
}
