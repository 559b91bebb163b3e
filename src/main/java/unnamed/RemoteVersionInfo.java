/*
 * Plain data holder with public fields and no logic; registering code fills each field directly.
 */
package unnamed;

/**
 * Registration of an ad network: its platform key and app key, the adapter class that starts its SDK, the
 * creator class that makes its loaders, and the SDK version it was built with.
 */
public class RemoteVersionInfo {
    public String key;
    public String appKey;
    public Class<?> requestClass;
    public Class<?> creatorClass;
    public int versionCode;
    public String versionName;
}
