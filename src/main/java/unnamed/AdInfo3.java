/*
 * All fields are public and there are no accessors. delayConfig and allowedEvents start as null,
 * so readers must handle their absence.
 */
package unnamed;

import java.util.List;

/**
 * The synced user profile (UserSettingsManager, cached as JSON): the user settings of {@link BaseConfig} plus the
 * sync delay and the event ids that may be reported; logged by AdStatLogger with its name, type and channel.
 */
public class AdInfo3 extends BaseConfig {
    public String name;
    public String type;
    public String channel;
    public DelayConfig delayConfig;
    public List<String> allowedEvents;
}
