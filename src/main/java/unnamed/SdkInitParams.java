/*
 * Plain public-field holder; nothing here checks the values or fills in defaults.
 */
package unnamed;

/**
 * What the app passes when it starts the ad SDK: its default ad unit, country, extra data and log switches.
 */
public class SdkInitParams {
    public String adUnit;
    public String countryCode;
    public String extra;
    public LogOptions logOptions;
}
