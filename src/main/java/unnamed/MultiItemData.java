/*
 * Wraps a BaiduInfoData so one content item can serve both as a multi-type list entry and as
 * InfoData. Nearly every getter forwards straight to the wrapped object. getItemType instead reads
 * the native data and picks one of three layout codes from the type string, the video URL and the
 * image list sizes. Clicks and impressions are passed to the wrapped object, and clicks are also
 * reported to Sensors Data auto-tracking.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.talratra.guang.content.baidu.BaiduInfoData;
import com.talratra.guang.content.base.ContentType;
import com.talratra.guang.content.base.info.InfoData;
import com.talratra.guang.content.base.info.InfoType;

import java.util.List;

public class MultiItemData implements MultiItemEntity, InfoData {

    /**
     * Layout codes returned by getItemType; TYPE_THREE_IMAGE also serves as the fallback when no
     * other rule matches.
     */
    public static final int TYPE_THREE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_ONE_IMAGE = 2;

    /**
     * Never reassigned, and the accessors dereference it without a check, so the constructor needs
     * a non-null value.
     */
    private final BaiduInfoData baiduData;

    public MultiItemData(BaiduInfoData data){
        this.baiduData = data;
    }

    /**
     * 广告推广方，为应用名称或公司名称：
     */
    public String getAppBrandName() {
        return baiduData.getAppBrandName();
    }

    /**
     * app版本号
     */
    public String getAppVersion() {
        return baiduData.getAppVersion();
    }

    /**
     * 评论
     */
    public int getCommentCount() {
        return baiduData.getCommentCount();
    }

    /**
     * 作者
     */
    public String getAuthor() {
        return baiduData.getAuthor();
    }

    public BaiduInfoData getBaiduData() {
        return baiduData;
    }

    @SensorsDataInstrumented
    public void onItemClick(View view) {
        // The wrapped data handles the click first; the view is then reported to Sensors Data
        // click tracking.
        baiduData.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 获取应用推广信息：应用权限介绍Url
     *
     */
    public String getAppPermissionUrl() {
        return baiduData.getAppPermissionUrl();
    }

    /**
     * 根据视频地址和图片数量返回列表条目类型
     */
    @Override
    public int getItemType() {
        // Both the native object and its type must be non-null, since equals is called on the type
        // directly.
        final IBasicCPUData mNative = baiduData.getmNative();
        final String type=mNative.getType();

        List<String> images = mNative.getImageUrls();
        List<String> smallImages = mNative.getSmallImageUrls();


        // 第二种类型仅在有视频地址时按视频条目处理
        if (type.equals(StringDecoder.decode(new byte[]{},
                new byte[]{})) || type.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                && !TextUtils.isEmpty(mNative.getVUrl())) {
            // Because && binds tighter than ||, the first decoded type yields a video item on its
            // own, while the second also needs a non-empty video URL.
            return TYPE_VIDEO;
        }


        // Three or more images in either list wins over the one-image rule: one small image
        // alongside three large images still gives TYPE_THREE_IMAGE.
        if ((smallImages != null && smallImages.size() >= 3) || (images != null && images.size() >= 3)){
            return TYPE_THREE_IMAGE;
        }

        if ((smallImages != null && smallImages.size() == 1) || (images != null && images.size() == 1)) {
            return TYPE_ONE_IMAGE;
        }
        // Items with zero, two or missing image lists end here, so an item with two images uses
        // the three-image layout.
        return TYPE_THREE_IMAGE;
    }

    /**
     * 获取视频时长
     */
    public int getVideoDuration() {
        return baiduData.getVideoDuration();
    }

    /**
     * 热度
     */
    public long getHotCount() {
        return baiduData.getHotCount();
    }

    /**
     * 视频封面图片链接
     */
    public String getVideoThumbImage() {
        return baiduData.getVideoThumbImage();
    }

    /**
     * 小图列表
     */
    public List<String> getSmallImages() {
        return baiduData.getSmallImages();
    }

    /**
     *
     * 视频播放量
     */
    public int getVideoPlayCount() {
        return baiduData.getVideoPlayCount();
    }

    /**
     * 获取应用推广信息：应用隐私政策Url
     */
    public String getAppPrivacyUrl() {
        return baiduData.getAppPrivacyUrl();
    }

    /**
     * 应用推广信息：应用包名
     */
    public String getAppPackageName() {
        return baiduData.getAppPackageName();
    }

    /**
     * 内容类型
     */
    public ContentType getContentType() {
        // The content type comes from the wrapped object's getType.
        return baiduData.getType();
    }

    /**
     * 更新时间
     */
    public String getUpdateTime() {
        return baiduData.getUpdateTime();
    }

    /**
     * 获取标签原文
     */
    public String getLabel() {
        return baiduData.getLabel();
    }

    /**
     * 获取标题原文
     */
    public String getTitle() {
        return baiduData.getTitle();
    }

    /**
     * 获取热点的标题
     */
    public String getHotTitle() {
        return baiduData.getHotTitle();
    }

    /**
     * 是否为app下载
     */
    public boolean isAppDownload() {
        return baiduData.isAppDownload();
    }

    /**
     * 大图列表
     */
    public List<String> getImages() {
        return baiduData.getImages();
    }

    /**
     * 热点图片
     */
    public String getHotImage() {
        return baiduData.getHotImage();
    }

    /**
     * 应用推广信息：应用发布者
     */
    public String getAppPublisher() {
        return baiduData.getAppPublisher();
    }

    /**
     * 记录曝光
     */
    public void recordImpression(View view) {
        baiduData.onImpression(view);
    }

    public InfoType getInfoType() {
        return baiduData.getInfoType();
    }
}
