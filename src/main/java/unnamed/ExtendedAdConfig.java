/*
 * Plain data holder extending BaseConfig with public mutable fields and no checks. Any field may
 * be null, zero or false until a caller or parser fills it.
 */
package unnamed;

import java.util.List;

/**
 * Remote config of an ad display: the common part plus its ad unit, type, source and position, and how it shows.
 */
public class ExtendedAdConfig extends BaseConfig {
    public boolean rewardEnabled;
    public String adUnitId;
    public String adType;
    public String adSource;
    public String adPosition;
    public boolean autoClose;
    public boolean subscribedOnly;
    public long expireTime;
    public boolean preload;
    public String cachePath;
    public String sceneCode;
    public List<String> keywords;
    public String landingUrl;
    public String iconUrl;
}
