/*
 * Wraps an ad source object of type T, renders it into a container at most once, and reports ad
 * events to an optional listener on the main thread. Subclasses supply the ad's data through the
 * abstract getters, which toJson collects into one object. Subclasses can also hook prepareView
 * and onRenderViews. renderNativeAd calls prepareView first. After 200 ms on the main handler it
 * runs finishRender, which passes the ad view to showViews. The async methods post their
 * notifications to the main thread, so listeners run there whichever thread reports the event.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生内容渲染器
 *
 * @param <T> 广告数据来源类型
 */

public abstract class NativeAdRenderer<T> {

    public static final String DEFAULT_KEY = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /* 关键字 */
    public List<String> keywords;

    /**
     * Set by the first showViews call and never cleared, so onRenderViews runs at most once per
     * instance.
     */
    private boolean rendered;

    /**
     * Bound to the main looper. It carries the delayed finishRender task, and showViews clears it.
     */
    public Handler mainHandler;

    public T adSource;

    /**
     * The callback may be null, and every notify method checks for that before calling it.
     */
    public NativeAdRenderer(T adSource, @Nullable AdEventListener3 callback) {
        this.adSource = adSource;
        setCallback(callback);
        mainHandler = new Handler(Looper.getMainLooper());
        rendered = false;
    }

    private void notifyLoaded() {
        if (callback != null) callback.onAdShown();
    }

    public AdEventListener3 callback;

    public NativeAdLayout listener;

    /**
     * A listener that is also an AdEventListener gets the error code through onDismiss, while any
     * other listener only gets onAdDismissed, without the code.
     */
    private void notifyError(NamedId code) {
        if (callback != null) {
            if (callback instanceof AdEventListener) {
                ((AdEventListener)callback).onDismiss(code);
            } else {
                callback.onAdDismissed();
            }
        }
    }

    private void notifyClick() {
        if (callback != null) callback.onAdClicked();
    }

    private void notifyClose() {
        if (callback != null) callback.onAdClosed();
    }

    public void showViews(@NonNull ViewGroup container, @NonNull List<View> viewList) {
        // Removes everything pending on this handler, including a finishRender still queued by
        // renderNativeAd. A direct call therefore cancels that delayed render.
        mainHandler.removeCallbacksAndMessages(null);
        if (!rendered) {
            rendered = true;
            onRenderViews(container, viewList);
        } else {
            AppLogger.warn(null,
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A JSONException here is swallowed, so the keys written before the failure are still
        // returned.
        try {
            json.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    getAdLabel());
            json.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    getAdCallToAction());
            json.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    getAdImageUrl());
            json.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    getKeywords());
            json.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    getAdId());
        } catch (JSONException e) {
            // Ignore
        }
        return json;
    }

    /* ========= 抽象 API ============ */

    public abstract boolean isVideoAd();

    public ViewGroup getAdContainer(ViewGroup anchor) {
        return null;
    }

    public @DrawableRes abstract int getPlaceholderRes();

    public abstract List<String> getKeywords();

    public abstract String getAdType();

    public String getAdExtra() {
        return null;
    }

    public abstract String getAdLabel();

    public abstract String getAdSource();

    public abstract String getAdId();

    public abstract void release();

    public String getAdTitle() {
        return null;
    }

    public void setListener(NativeAdLayout listener) {
        this.listener = listener;
    }

    public String getAdBody() {
        return null;
    }

    public abstract String getAdImageUrl();

    public abstract String getAdCallToAction();

    public abstract View getAdView();

    /* ======== 拓展接口 ======== */

    public String getAdUrl() {
        return null;
    }

    public void onRenderViews(@NonNull ViewGroup container, @NonNull List<View> viewList) {
    }

    public void prepareView(@NonNull ViewGroup container, @NonNull View adView) {
    }

    /* ======== 辅助函数 ======== */

    private void finishRender(View anchorView, ViewGroup container) {
        // The list holds only the ad view, which reaches onRenderViews as its viewList.
        List<View> viewList1 = new ArrayList<>();
        viewList1.add(anchorView);
        showViews(container, viewList1);
        AppLogger.warn(null,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    /**
     * Each async method posts its matching notify method. The listener is read when the task runs,
     * so a setCallback call before then changes who gets told.
     */
    public void onAdClosedAsync() {
        HandlerUtils.postToMain(this::notifyClose, false);
    }

    public void onErrorAsync(NamedId code) {
        HandlerUtils.postToMain(() -> notifyError(code), false);
    }

    public void onAdClickedAsync() {
        HandlerUtils.postToMain(this::notifyClick, false);
    }

    public void onLoadAsync() {
        HandlerUtils.postToMain(this::notifyLoaded, false);
    }

    public void renderNativeAd(@NonNull ViewGroup anchor, @NonNull View adView) {
        // 先准备视图，延迟 200ms 后完成渲染
        prepareView(anchor, adView);
        // Posted on mainHandler rather than through HandlerUtils so that showViews can cancel it
        // if called first.
        mainHandler.postDelayed(() -> finishRender(adView, anchor), 200);
    }

    public int getRenderTagId() {
        return R.id.tag_native_render;
    }

    public @Nullable AdEventListener3 getCallback() {
        return callback;
    }

    public void setCallback(AdEventListener3 callback) {
        this.callback = callback;
    }

}
