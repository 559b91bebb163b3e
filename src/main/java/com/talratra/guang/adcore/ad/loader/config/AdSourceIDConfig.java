/*
 * Public fields hold one network's keys as parsed.
 */
package com.talratra.guang.adcore.ad.loader.config;

/**
 * Keys of one ad network as the server gives them: the platform, its app id, key and secret, and how it bids.
 */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public int bidType;

    @Override
    public String toString() {
        // appKey and appSecret are left out, so printing or logging this object never shows them.
        return "AdSourceIDConfig{platform=" + platform + ", appId=" + appId + ", bidType=" + bidType + "}";
    }
}
