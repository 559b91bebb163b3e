/*
 * Parses a JSON string, decoded once per loader instance, into a BottomAdPoolConfig and hands the
 * result to a caller-supplied callback.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;

public class BottomAdPoolLoader {

    private final String configJson = StringDecoder.decode(
                    new byte[]{}
                    , new byte[]{});

    public void loadConfig(ResultCallback3<BottomAdPoolConfig> callback) {
        BottomAdPoolConfig config = JSON.parseObject(configJson, BottomAdPoolConfig.class);
        // A null callback is tolerated: parsing still runs, but the result is discarded.
        if (callback != null) {
            callback.onSuccess(config);
        }
    }
}
