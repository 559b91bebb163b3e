/*
 * Models the JSON body of a bid request as public fields, and fastjson @JSONField names map them
 * to short wire keys such as imp, w, h, ifa and didmd5. Nested static classes describe the app,
 * the device with its geo and extension data, each impression with an optional video spec, and
 * request-level extension flags. There is no logic here: callers fill the fields and the
 * serializer writes them. Reference fields left null are omitted by fastjson's default settings,
 * while primitive fields are always written.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BidRequest {
    @JSONField(name = "id")
    public String requestId;

    @JSONField(name = "app")
    public AppInfo app;

    @JSONField(name = "device")
    public DeviceInfo device;

    @JSONField(name = "imp")
    public List<Impression> imps;

    @JSONField(name = "ext")
    public RequestExt ext;

    /**
     * The Java list name is plural but the wire key is "cur"; leaving it null drops the key from
     * the output.
     */
    @JSONField(name = "cur")
    @Nullable
    public List<String> currencies;

    public static class AppInfo {

        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "name")
        @Nullable
        public String appName;

        @JSONField(name = "bundle")
        public String bundle;
    }

    public static class DeviceInfo {

        @JSONField(name = "ua")
        public String userAgent;

        /**
         * Width, height and connectionType are primitive ints, so an unset value is written as 0
         * rather than left out.
         */
        @JSONField(name = "w")
        public int width;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;

        @JSONField(name = "make")
        @Nullable
        public String make;

        @JSONField(name = "model")
        @Nullable
        public String model;

        /**
         * Unlike every other device field, os is filled in at construction from StringDecoder. A
         * new DeviceInfo already carries that value until a caller overwrites it.
         */
        @JSONField(name = "os")
        @Nullable
        public String os = StringDecoder.decode(new byte[]{}, new byte[]{});

        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        @JSONField(name = "language")
        @Nullable
        public String language;

        @JSONField(name = "ifa")
        public String advertisingId;

        @JSONField(name = "didmd5")
        public String deviceIdMd5;

        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "ext")
        public DeviceExt ext;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "geo")
        @Nullable
        public GeoInfo geo;

        public static class GeoInfo {
            /**
             * Coordinates are strings, so callers must format them before setting; longitude is
             * written under the key "long".
             */
            @JSONField(name = "long")
            public String longitude;

            @JSONField(name = "lat")
            public String latitude;

            @JSONField(name = "country")
            public String country;
        }

        public static class DeviceExt {
            @JSONField(name = "oaid")
            public String oaid;

            @JSONField(name = "android_id")
            public String androidId;

            @JSONField(name = "time_zone")
            @Nullable
            public String timeZone;
        }
    }

    /**
     * The Java list is named imps but the wire key is "imp"; each entry carries its own id, tag
     * id, floor currency and optional video spec.
     */
    public static class Impression {

        @JSONField(name = "id")
        public String impId;

        @JSONField(name = "tagid")
        public String tagId;


        @JSONField(name = "video")
        @Nullable
        public VideoSpec video;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        public static class VideoSpec {
            @JSONField(name = "w")
            public int width;

            @JSONField(name = "h")
            public int height;

            /**
             * Boxed Integer lets either duration bound stay null and be omitted, unlike the
             * primitive width and height, which are always sent.
             */
            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;

            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;
        }
    }

    /**
     * Each capability flag is a Boolean wrapper, so it can be true, false, or null and left out of
     * the JSON.
     */
    public static class RequestExt {
        @JSONField(name = "buyer_id")
        public String buyerId;

        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportSplashZoomout;

        @JSONField(name = "support_h265")
        @Nullable
        public Boolean supportH265;

        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wxInstalled;

        @JSONField(name = "opensdk_ver")
        @Nullable
        public String sdkVersion;
    }
}
