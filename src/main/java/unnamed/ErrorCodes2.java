/*
 * Groups request path strings and numeric SDK result codes. The path strings come from
 * StringDecoder.decode on byte arrays while the class initializes. The codes are plain int
 * literals.
 */
package unnamed;

/**
 * SDK错误码定义
 */
public class ErrorCodes2 {

    /**
     * Each path is decoded once, during class initialization; later reads return the stored string
     * without decoding again.
     */
    public static final String pathInitConfig = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathReward = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathSplashConfig = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathBannerConfig = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathAdConfig = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathAdReport = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathAdClick = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathAdShow = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathUserInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathFeedList = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathAdImage = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathAdDetail = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Second group of paths, decoded the same way as the ones above.
     */
    public static final String pathHotList = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathLatestList = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathVideoConfig = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathVideoReport = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathLogUpload = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathFeedbackSubmit = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * These ints are compile-time constants, so callers copy their values at compile time and must
     * be recompiled after any change here.
     */
    public static final int errorTimeout = 506;
    public static final int errorInvalidSlot = 503;
    public static final int errorNoFill = 507;
    /**
     * 701 is named as a loading status rather than an error, so callers should not treat it as a
     * failure code.
     */
    public static final int statusLoading = 701;
    /**
     * This is the only negative code here, so it cannot collide with the positive 5xx and 7xx
     * values.
     */
    public static final int errorParse = -500;
    public static final int errorCancelled = 515;
}
