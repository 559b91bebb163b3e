/*
 * Builds link fields from a string map. Three keys give the app id, the raw parameter string and
 * the channel. The raw string is split into segments, and each segment's prefix picks path, host,
 * scheme or query. The prefix is cut off, and normalize trims the value when the constructor flag
 * is true. Fields stay null when the map is null, the raw entry is missing or no segment matches.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class LinkParams {
    private String appId;
    private String channel;
    private String path;
    private String host;
    private String rawParams;
    private String scheme;
    private String query;

    public LinkParams(Map<String, String> linkParams, boolean normalizedPathAndHost) {
        if (null == linkParams) {
            return;
        }

        for (String key : linkParams.keySet()) {
            if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                appId = linkParams.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                rawParams = linkParams.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                channel = linkParams.get(key);
            }
        }
        if (null == rawParams) {
            return;
        }

        // The segment checks run in the order path, host, scheme, query. A later segment with the
        // same prefix overwrites the earlier value, and segments matching no prefix are dropped.
        String[] subParams = rawParams.split(StringDecoder.decode(new byte[]{11}, new byte[]{}));
        for (String subParam : subParams) {
            if (subParam.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                path = normalize(substringAfter(StringDecoder.decode(new byte[]{}, new byte[]{}), subParam), normalizedPathAndHost);
            } else if (subParam.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                host = normalize(substringAfter(StringDecoder.decode(new byte[]{}, new byte[]{}), subParam), normalizedPathAndHost);
            } else if (subParam.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                scheme = normalize(substringAfter(StringDecoder.decode(new byte[]{}, new byte[]{}), subParam), normalizedPathAndHost);
            } else if (subParam.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                query = normalize(substringAfter(StringDecoder.decode(new byte[]{}, new byte[]{}), subParam), normalizedPathAndHost);
            }
        }
    }

    /**
     * Drops prefix.length() characters without comparing them. For example, a 4-character prefix
     * on a 10-character segment leaves the last 6 characters.
     */
    private String substringAfter(String prefix, String key) {
        return key.substring(prefix.length(), key.length());
    }

    /**
     * Returns the source unchanged when the flag is false or the value is null or empty.
     * replaceFirst treats the leading marker as a regular expression. The trailing branch removes
     * exactly one character, so 7 characters become 6.
     */
    private String normalize(String source, boolean enable) {
        if (!enable || TextUtils.isEmpty(source)) {
            return source;
        }

        String result = source;

        if (result.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            result = result.replaceFirst(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }

        if (result.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

    public String getPath() {
        return path;
    }

    public String getAppId() {
        return appId;
    }

    public String getHost() {
        return host;
    }

    public String getChannel() {
        return channel;
    }

    public String getRawParams() {
        return rawParams;
    }

    public String getScheme() {
        return scheme;
    }

    public String getQuery() {
        return query;
    }

    @Override
    public String toString() {
        // Includes scheme, app id, channel and raw params, but not path, host or query.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + scheme + StringDecoder.decode(new byte[]{}, new byte[]{}) + appId + StringDecoder.decode(new byte[]{}, new byte[]{}) + channel + StringDecoder.decode(new byte[]{}, new byte[]{}) + rawParams + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
