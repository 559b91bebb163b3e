/*
 * Adapts a native unified ad from the imported ad SDK to the NativeAdRenderer contract. Getters
 * map the ad's title, description, icon and image list onto the renderer's fields. onRenderViews
 * places the ad in a NativeAdContainer and routes the SDK's click, exposure and error callbacks to
 * the renderer and to analytics. It also binds the MediaView if one exists, so getAdView must run
 * before onRenderViews for the media view to be bound. release destroys the underlying ad.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeAdWrapper extends NativeAdRenderer<NativeUnifiedADData> {

    /**
     * Null until rendering binds the media view; a default-built option is then stored here and
     * reused.
     */
    private VideoOption videoOption;
    private final String appId;
    private final String placementId;
    private final String sourceTag;
    /**
     * Created lazily by getAdView for pattern type 2 and reused on later calls.
     */
    private MediaView mediaView;
    /**
     * Pixel size computed once at class load and used as both width and height of the hidden
     * click-receiving view.
     */
    private static final int cornerRadius = DensityUtils.dpToPx(15.0F);

    public GdtNativeAdWrapper(NativeUnifiedADData nativeAd, String appId, String placementId, String sourceTag, AdEventListener3 adEventListener) {
        // Passing null options means defaults are built when the media view is bound.
        this(nativeAd, null, appId, placementId, sourceTag, adEventListener);
    }

    public GdtNativeAdWrapper(NativeUnifiedADData nativeAd, VideoOption videoOption, String appId, String placementId, String sourceTag, AdEventListener3 adEventListener) {
        super(nativeAd, adEventListener);
        this.appId = appId;
        this.placementId = placementId;
        this.sourceTag = sourceTag;
        this.videoOption = videoOption;
    }

    @Override
    public int getPlaceholderRes() {
        return 0;
    }

    @Override
    public void prepareView(@NonNull ViewGroup contentView, @NonNull View clickView) {
        // getDeclaredMethod looks only at methods declared on NativeAdRenderer itself, with
        // (ViewGroup, List) parameters, and ignores inherited ones.
        String methodName = StringDecoder.decode(new byte[]{}, new byte[]{});
        boolean b = false;
        try {
            NativeAdRenderer.class.getDeclaredMethod(methodName, ViewGroup.class, List.class);
            b = true;
        } catch (NoSuchMethodException ignore) {
            ignore.printStackTrace();
        }
        // Only when that lookup fails does rendering fall back to onRenderViews with clickView as
        // the single click target.
        if (!b) {
            AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> views = new ArrayList<>();
            views.add(clickView);
            onRenderViews(contentView, views);
        }
    }

    @Override
    public List<String> getKeywords() {
        // The list is built once and cached. A null or empty image list falls back to the single
        // image URL, so the result holds one entry even when that URL is null.
        if (keywords == null) {
            keywords = new ArrayList<>();
            List<String> imgList = adSource.getImgList();
            if (imgList == null || imgList.isEmpty()) {
                keywords.add(adSource.getImgUrl());
            } else {
                keywords.addAll(imgList);
            }
        }
        return keywords;
    }

    @Override
    public View getAdView() {
        // Only pattern type 2 gets a media view; every other type returns null.
        if (adSource.getAdPatternType() == 2) {
            if (mediaView == null) {
                mediaView = new MediaView(SdkMain.getAppContext());
            }
            return mediaView;
        }
        return null;
    }

    @Override
    public String getAdId() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getAdImageUrl() {
        return adSource.getIconUrl();
    }

    @Override
    public String getAdCallToAction() {
        return adSource.getDesc();
    }

    @Override
    public String getAdSource() {
        return adSource.getTitle();
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onRenderViews(@NonNull ViewGroup contentView, @NonNull List<View> clickViews) {
        if (contentView != null || clickViews == null || clickViews.size() <= 0) {
            Context context = contentView.getContext();
            // A container found among the nearest ancestors is reused, so a layout that is already
            // wrapped is not wrapped again.
            NativeAdContainer nativeAdContainer = findNativeAdContainer(contentView);
            List<View> actualViews = clickViews;
            if (nativeAdContainer == null) {
                nativeAdContainer = new NativeAdContainer(context);
                // Width and height of -1 are MATCH_PARENT, so the new container fills contentView.
                contentView.addView(nativeAdContainer, -1, -1);
                // 隐藏的view接收点击，由第一个点击view转发
                View hiddenView = new View(context);
                actualViews = new ArrayList<>();
                actualViews.add(hiddenView);
                nativeAdContainer.addView(hiddenView, cornerRadius, cornerRadius);
                // This replaces any click listener already on the first click view, and the list
                // must have at least one entry here. The other views in the list get no binding on
                // this path.
                clickViews.get(0).setOnClickListener(v -> {
                    hiddenView.performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + clickViews.size());
            // The SDK receives the caller's click views when a container was found, and only the
            // hidden view otherwise.
            adSource.bindAdToView(context, nativeAdContainer, null, actualViews);
            adSource.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADClicked() {
                    // Clicks and exposures go to the renderer's async hooks; status changes are
                    // ignored.
                    onAdClickedAsync();
                }

                @Override
                public void onADError(AdError adError) {
                    // Error code and message are joined with a decoded separator and reported as
                    // event type 1 with the app id, placement id and source tag.
                    String error = adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg();
                    AnalyticsReporter2.getInstance(SdkMain.getAppContext()).reportEvent(1, appId, placementId, sourceTag, error);
                }

                @Override
                public void onADExposed() {
                    onLoadAsync();
                }

                @Override
                public void onADStatusChanged() {
                }
            });
            if (mediaView != null) {
                // Built only when first needed and then stored, so later binds reuse the same
                // options.
                if (videoOption == null) {
                    videoOption = new VideoOption.Builder().build();
                }
                // Every media callback is a no-op, so playback state is not tracked here.
                adSource.bindMediaView(mediaView, this.videoOption, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {

                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady() {

                    }

                    @Override
                    public void onVideoLoaded(int i) {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoCompleted() {

                    }

                    @Override
                    public void onVideoError(AdError adError) {

                    }

                    @Override
                    public void onVideoStop() {

                    }

                    @Override
                    public void onVideoClicked() {

                    }

                });
            }
        }
    }

    private NativeAdContainer findNativeAdContainer(ViewGroup contentView) {
        ViewParent parent = contentView.getParent();
        // Checks at most six ancestors (i from 0 to 5); a container any deeper is not found, and
        // the caller creates a new one.
        for(int i=0;i<=5;i++) {
            if (parent instanceof NativeAdContainer) {
                return (NativeAdContainer) parent;
            } else if(parent == null) {
                return null;
            } else {
                parent = parent.getParent();
            }
        }
        return null;
    }

    @Override
    public String getAdLabel() {
        // Prefers the non-empty app name from getAppMiitInfo and otherwise returns the title.
        if (adSource.getAppMiitInfo() != null && !TextUtils.isEmpty(adSource.getAppMiitInfo().getAppName())) {
            return adSource.getAppMiitInfo().getAppName();
        }
        return adSource.getTitle();
    }

    @Override
    public boolean isVideoAd() {
        return adSource.isAppAd();
    }

    @Override
    public void release() {
        // Any exception from destroy is swallowed, so release never passes SDK failures to the
        // caller.
        if (adSource != null) {
            try {
                adSource.destroy();
            } catch (Exception ignore) {

            }
        }
    }
}
