/*
 * Compile-time SDK flags plus app credentials that StringDecoder decodes during class
 * initialization.
 */
package unnamed;

/**
 * 应用配置扩展类
 * 用于存储应用级别的配置信息
 */
public final class SdkConfig {

    /**
     * Being a constant false, code guarded by this flag is left out at compile time.
     */
    public static final boolean debugMode = false;


    public static final int sdkVersionCode = 3010102;
  
    public static final String appId = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String appKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String appSecret = StringDecoder.decode(new byte[]{}, new byte[]{});
}
