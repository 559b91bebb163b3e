/*
 * Plain data holder shared by remote display configs and user settings results. All fields are
 * public and set directly.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

/**
 * Common part of a remote display config (AdConfigParser): id, switch, priority and level, delay, title, tags.
 * Also the user settings result (UserSettingsManager): result code, token, VIP flags, cache type, server time and
 * the host interceptor's decision.
 */
public class BaseConfig {
    public int code;
    public String token;
    public boolean cached;
    public int cacheType;
    public boolean vipEnabled;
    public long timestamp;
    public boolean interceptDecision;

    public String id;
    /**
     * By default a config is enabled and has level 1, unless the source sets otherwise.
     */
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

    /** A result without a token carries no user settings. */
    public boolean isInvalid() {
        // A null token and an empty token both count as invalid.
        return TextUtils.isEmpty(token);
    }
}
