/*
 * Adapts a ByteDance TTNativeAd to NativeAdRenderer. Each getter reads one field of the ad, such
 * as image URLs, button text, title, description or icon. onRenderViews registers the given views
 * with the SDK and forwards its click and show callbacks to onAdClickedAsync and onLoadAsync.
 * prepareView falls back to onRenderViews only when NativeAdRenderer lacks a reflected method.
 * release destroys the SDK ad.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adsource.csjsource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 穿山甲原生广告包装类
 * 提供穿山甲原生广告的数据读取、视图注册和销毁
 */
public class CsjNativeAdWrapper extends NativeAdRenderer<TTNativeAd>
{
    /**
     * 广告加载器实例
     */
    public AdLoader adLoader;

    /**
     * 构造函数
     * 
     * @param ad 穿山甲原生广告数据
     * @param listener 广告事件监听器
     * @param adLoader 广告加载器
     */
    public CsjNativeAdWrapper(TTNativeAd ad, AdEventListener3 listener, AdLoader adLoader) {
        super(ad, listener);
        // Keeps the loader that produced this ad alongside the wrapped ad and listener.
        this.adLoader = adLoader;
    }

    /**
     * 为原生广告准备展示视图
     * 
     * @param viewGroup 父容器视图组
     * @param view 要渲染的广告视图
     */
    @Override
    public void prepareView(@NonNull ViewGroup viewGroup, @NonNull View view) {
        boolean hasMethod = false;
        String methodName = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Looks up a method with the decoded name that takes (ViewGroup, List) on NativeAdRenderer
        // itself; getDeclaredMethod ignores inherited methods.
        try {
            // 检查父类是否声明了该方法
            NativeAdRenderer.class.getDeclaredMethod(methodName, ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // When the method exists this override does nothing. Only on NoSuchMethodException is the
        // single view wrapped in a list and registered.
        if (!hasMethod) {
            // 父类未声明时，以单个视图的列表渲染
            AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ArrayList<View> list = new ArrayList<>();
            list.add(view);
            onRenderViews(viewGroup, list);
        }
    }

    /**
     * 获取原生广告的视图对象
     * 
     * @return 广告视图对象
     */
    @Override
    public View getAdView() {
        return adSource.getAdView();
    }

    /**
     * 获取广告图片的URL列表
     * 
     * @return 广告图片URL列表
     */
    @Override
    public List<String> getKeywords() {
        // Built lazily on the first call and then reused, so later changes to the ad's image list
        // are not seen. A null image list leaves an empty list.
        if (keywords == null) {
            keywords = new ArrayList<String>();
            // 获取广告图片列表并提取URL
            List<TTImage> imageList = adSource.getImageList();
            if (imageList != null) {
                for (TTImage image : imageList) {
                    keywords.add(image.getImageUrl());
                }
            }
        }
        return this.keywords;
    }

    /**
     * 从媒体额外信息中读取字段
     * 
     * @return 读取到的文本，失败时返回空字符串
     */
    @Override
    public String getAdTitle() {
        Map<String, Object> mediaExtraInfo = adSource.getMediaExtraInfo();
        if (mediaExtraInfo != null) {
            try {
                // A missing key gives a null object, and the NullPointerException from optString
                // is caught. A value that is not a JSONObject fails the cast the same way. Either
                // failure, or null extra info, returns "".
                JSONObject object = (JSONObject) mediaExtraInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Exception ignored){}
        }
        return "";
    }

    /**
     * 获取广告按钮文本
     * 
     * @return 按钮文本，为空时返回默认值
     */
    @Override
    public String getAdId() {
        String id = adSource.getButtonText();
        // TextUtils.isEmpty treats both null and "" as empty, so either case gets the decoded
        // default.
        return TextUtils.isEmpty(id) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : id;
    }

    /**
     * 获取广告的来源信息
     * 
     * @return 广告来源信息
     */
    @Override
    public String getAdSource() {
        return adSource.getSource();
    }

    /**
     * 获取广告标识的资源ID
     * 
     * @return 资源ID
     */
    @Override
    public int getPlaceholderRes() {
        return R.drawable.ygsdk_csj_ad_tag;
    }

    /**
     * 注册广告视图的交互
     * 
     * @param viewGroup 父容器视图组
     * @param list 视图组件列表
     */
    @Override
    public void onRenderViews(@NonNull ViewGroup viewGroup, @NonNull List<View> list) {
        // Nothing is registered when the ad is gone or no views are given.
        if (adSource != null && list != null && list.size() > 0) {
            // 确保有有效的视图组
            if (viewGroup == null) {
                // With no container, the first view is used if it is a ViewGroup, otherwise its
                // parent, otherwise null.
                View item = list.get(0);
                if (item instanceof ViewGroup) {
                    viewGroup = (ViewGroup) item;
                } else if (item.getParent() != null) {
                    viewGroup = (ViewGroup) item.getParent();
                } else {
                    viewGroup = null;
                }
            }
            // 创建点击视图列表和广告创意视图列表
            List<View> clickViews = new ArrayList<>(list);
            List<View> creativeViews = new ArrayList<>(list);
            // 设置下载监听器
            adSource.setDownloadListener(new AdDownloadListener());
            // 注册视图交互监听器
            adSource.registerViewForInteraction(viewGroup, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {

                // Both click callbacks go through the same onAdClickedAsync path, so a plain click
                // and a creative click are reported alike.
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // 广告被点击
                    onAdClickedAsync();
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    // 广告创意被点击
                    onAdClickedAsync();
                }

                // The SDK's show event is forwarded as onLoadAsync.
                @Override
                public void onAdShow(TTNativeAd ad) {
                    // 广告展示
                    onLoadAsync();
                }
            });
        }
    }

    /**
     * 获取广告的标题文本
     * 
     * @return 广告标题文本
     */
    @Override
    public String getAdLabel() {
        return adSource.getTitle();
    }

    /**
     * 返回广告类型标识
     * 
     * @return 广告类型标识
     */
    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 判断广告交互类型是否为 4
     * 
     * @return 交互类型为 4 时返回true，否则返回false
     */
    @Override
    public boolean isVideoAd() {
        // Compares the SDK's interaction type with the constant 4; any other value returns false.
        return adSource.getInteractionType() == 4;
    }

    /**
     * 获取广告的图标URL
     * 
     * @return 图标URL，如果图标为空则返回null
     */
    @Override
    public String getAdImageUrl() {
        final TTImage icon = adSource.getIcon();
        return icon != null ? icon.getImageUrl() : null;
    }

    /**
     * 获取广告的描述文本
     * 
     * @return 广告描述文本
     */
    @Override
    public String getAdCallToAction() {
        return adSource.getDescription();
    }

    /**
     * 释放穿山甲广告资源
     */
    @Override
    public void release() {
        // Any exception from destroy is swallowed, so release never propagates it.
        try {
            adSource.destroy();
        } catch (Exception e) {
            // 忽略销毁时的异常
        }
    }
}
