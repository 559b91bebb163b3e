/*
 * Maps an ad loader to an AdSourceType through a two-level table built once in the static block.
 * The source's type string picks a per-channel map, and the loader's integer ad type picks the
 * category within it. The same code means different things on different channels: code 6 is
 * REWARD_VIDEO in the first table and INTERACTION in the second. Any miss at either level, a
 * loader without a source, or an ExcludedLoader source gives OTHER.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

public class AdSourceMapper {
    // channel id -> (ad type code -> AdSourceType)
    public static final Map<String, Map<Integer, AdSourceType>> adSourceMap = new HashMap<>();

    static {
        // Each block stores a new inner map in adSourceMap before filling it; the later puts still
        // land in the stored map because it is the same object. If two keys decode to the same
        // string, HashMap.put lets the later table replace the earlier one.
        Map<Integer, AdSourceType> subMap;
        subMap = new HashMap<>();
        adSourceMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subMap);
        // In this table, codes 3, 5 and 7 all map to FEED, so more than one code can lead to the
        // same category.
        subMap.put(3, AdSourceType.FEED);
        subMap.put(5, AdSourceType.FEED);
        subMap.put(6, AdSourceType.REWARD_VIDEO);
        subMap.put(7, AdSourceType.FEED);
        subMap.put(8, AdSourceType.SPLASH);

        subMap.put(9, AdSourceType.INTERACTION);
        subMap.put(10, AdSourceType.BANNER);
        subMap.put(11, AdSourceType.INTERACTION);
        subMap.put(12, AdSourceType.FULL_VIDEO);

        subMap = new HashMap<>();
        adSourceMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subMap);
        subMap.put(1, AdSourceType.INTERACTION);
        subMap.put(2, AdSourceType.REWARD_VIDEO);
        subMap.put(4, AdSourceType.FEED);
        subMap.put(5, AdSourceType.FULL_VIDEO);
        subMap.put(6, AdSourceType.INTERACTION);
        subMap.put(7, AdSourceType.SPLASH);
        subMap.put(8, AdSourceType.FEED);
        subMap.put(12, AdSourceType.INTERACTION);
        subMap.put(15, AdSourceType.INTERACTION);
        subMap.put(16, AdSourceType.FEED);
        subMap.put(17, AdSourceType.FEED);
        subMap.put(20, AdSourceType.BANNER);
        subMap.put(21, AdSourceType.BANNER);
        subMap.put(23, AdSourceType.BANNER);

        subMap = new HashMap<>();
        adSourceMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subMap);
        // The order of the puts does not matter: code 9 goes in before code 4 and both map to
        // FEED.
        subMap.put(2, AdSourceType.SPLASH);
        subMap.put(3, AdSourceType.FEED);
        subMap.put(9, AdSourceType.FEED);
        subMap.put(4, AdSourceType.FEED);
        subMap.put(5, AdSourceType.FEED);
        subMap.put(6, AdSourceType.REWARD_VIDEO);
        subMap.put(7, AdSourceType.BANNER);
        subMap.put(8, AdSourceType.INTERACTION);
        subMap.put(10, AdSourceType.INTERACTION);

        subMap = new HashMap<>();
        adSourceMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subMap);
        subMap.put(1, AdSourceType.REWARD_VIDEO);
        subMap.put(2, AdSourceType.FEED);
        subMap.put(3, AdSourceType.INTERACTION);
        subMap.put(4, AdSourceType.BANNER);
        subMap.put(5, AdSourceType.FULL_VIDEO);
        subMap.put(6, AdSourceType.SPLASH);
        subMap.put(7, AdSourceType.INTERACTION);

        subMap = new HashMap<>();
        adSourceMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subMap);
        // This channel knows only code 1; any other code for it resolves to OTHER.
        subMap.put(1, AdSourceType.FEED);

        subMap = new HashMap<>();
        adSourceMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subMap);
        subMap.put(1, AdSourceType.FEED);
        subMap.put(2, AdSourceType.INTERACTION);
        subMap.put(3, AdSourceType.FEED);
        subMap.put(4, AdSourceType.SPLASH);
        subMap.put(5, AdSourceType.REWARD_VIDEO);
        subMap.put(6, AdSourceType.FULL_VIDEO);

        subMap = new HashMap<>();
        adSourceMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subMap);
        subMap.put(1, AdSourceType.REWARD_VIDEO);
        subMap.put(2, AdSourceType.FULL_VIDEO);
        subMap.put(3, AdSourceType.FEED);
        subMap.put(4, AdSourceType.FEED);
        subMap.put(5, AdSourceType.FEED);
        // Mapping code 6 to OTHER explicitly gives the same result as leaving it out, since misses
        // fall back to OTHER.
        subMap.put(6, AdSourceType.OTHER);
        subMap.put(7, AdSourceType.SPLASH);

        subMap = new HashMap<>();
        adSourceMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subMap);
        subMap.put(1, AdSourceType.REWARD_VIDEO);
        subMap.put(2, AdSourceType.INTERACTION);
        subMap.put(3, AdSourceType.FEED);
        subMap.put(4, AdSourceType.INTERACTION);

        subMap = new HashMap<>();
        adSourceMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subMap);
        subMap.put(1, AdSourceType.SPLASH);
        subMap.put(2, AdSourceType.REWARD_VIDEO);
        subMap.put(3, AdSourceType.FULL_VIDEO);
        subMap.put(5, AdSourceType.INTERACTION);

        subMap = new HashMap<>();
        adSourceMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subMap);
        subMap.put(1, AdSourceType.SPLASH);
        subMap.put(2, AdSourceType.REWARD_VIDEO);
        subMap.put(3, AdSourceType.FULL_VIDEO);
        subMap.put(4, AdSourceType.INTERACTION);
        subMap.put(5, AdSourceType.BANNER);
        subMap.put(6, AdSourceType.FEED);
        subMap.put(7, AdSourceType.INTERACTION);

        subMap = new HashMap<>();
        adSourceMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subMap);
        subMap.put(1, AdSourceType.SPLASH);
        subMap.put(2, AdSourceType.REWARD_VIDEO);
        subMap.put(4, AdSourceType.INTERACTION);
        subMap.put(5, AdSourceType.BANNER);
        subMap.put(8, AdSourceType.FEED);

        subMap = new HashMap<>();
        // This channel's table stays empty, so every loader from it resolves to OTHER.
        adSourceMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subMap);

    }

    /**
     * Example: a loader from the first table's channel with ad type 8 gets SPLASH, while ad type 4
     * finds no entry there and falls back to OTHER.
     */
    public static AdSourceType getAdSourceType(AdLoader adLoader) {
        Map<Integer, AdSourceType> subMap;
        AdRequest2 adRequest2 = adLoader.getAdSource();
        AdSourceType adSourceType = null;
        // ExcludedLoader sources never reach the table lookup and always resolve to OTHER.
        if (adRequest2 != null && !(adRequest2 instanceof ExcludedLoader)) {
            subMap = adSourceMap.get(adLoader.getAdSource().getSourceType());
            adSourceType = subMap == null ? null : subMap.get(adLoader.getAdType());
        }
        if (adSourceType == null) {
            adSourceType = AdSourceType.OTHER;
        }
        return adSourceType;
    }
}
