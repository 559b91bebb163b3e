/*
 * Maps fixed lookup keys to AdVersion constants in a static block and turns them into VersionInfo
 * records of a version code and a name. getVersionInfo reads the code and name straight from the
 * AdVersion. loadVersionInfo takes them instead from AdSourceRegistry's config for the key and
 * memoizes the result in infoCache. preloadVersions runs that load for every registered key.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdVersion;

import java.util.HashMap;
import java.util.Map;

public class AdVersionRegistry {
    public static final String KEY_PRIMARY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_SECONDARY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final Map<String, AdVersion> versionMap = new HashMap<>();
    /**
     * Holds only keys whose remote config was found; unknown keys and keys without config are
     * never stored.
     */
    public static final Map<String, VersionInfo> infoCache = new HashMap<>();

    static {
        versionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.CSJ);
        versionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.GDT);
        versionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.KuaiShou);
        versionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.MOBVISTA);
        versionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.BAIDU);

        versionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.Sigmob);
        versionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.Vloveplay);
        versionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.MUSTANG);
        versionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.CSJMediation);
        versionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.TopOn);
        versionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.Bingomobi);
        versionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.OPPO);
        versionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.VIVO);

        versionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.TANX);
        versionMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdVersion.ZJ);
    }

    public static final class VersionInfo {
        public int code; public String name;
        public int getCode() {
            return code;
        }
        public String getName() {
            return name;
        }
    }


    @NonNull
    public static VersionInfo getVersionInfo(String key) {
        VersionInfo vi = new VersionInfo();
        AdVersion v = versionMap.get(key);
        // An unknown key gives an empty record (code 0, name null) rather than null, which keeps
        // the @NonNull contract.
        if (v == null) { return vi; }
        vi.code = v.getTargetCode(); vi.name = v.getTargetName();
        return vi;
    }

    public static VersionInfo loadVersionInfo(String key) {
        AdVersion v = versionMap.get(key);
        if (v == null) { return null; }
        // A cached entry is returned before any remote lookup, so after one successful load a key
        // never reaches AdSourceRegistry again.
        if (infoCache.containsKey(key)) { return infoCache.get(key); }
        RemoteVersionInfo ri = AdSourceRegistry.getConfig(key);
        // A missing config is not cached, so a later call for the same key asks AdSourceRegistry
        // again.
        if (ri == null) { return null; }
        VersionInfo vi = new VersionInfo();
        vi.code = ri.versionCode;
        vi.name = ri.versionName;
        infoCache.put(key, vi);
        return vi;
    }

    public static void preloadVersions() {
        // The returned records are discarded; the loop only fills infoCache, and keys with no
        // config stay uncached.
        for (String k : versionMap.keySet()) { loadVersionInfo(k); }
    }
}
