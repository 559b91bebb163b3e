/*
 * Static helpers that put remote images into views through Glide and Lottie animations into
 * LottieAnimationView, choosing the route by checking the lowercased URL against three shared
 * suffix constants. The convenience entry points narrow down to a few core methods: loadLottie
 * feeds loadLottieWithListeners, loadImage feeds loadImageSized with no size, and loadAnimation
 * feeds loadAnimationWithCallback. loadAnimationOrImage falls back to loadImage. The preload
 * methods only fill the library caches, so a later load of the same URL can reuse the result. Most
 * public methods do nothing when the URL is empty or the view is null.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

public class ImageLoader {
    /**
     * Matched with endsWith against the lowercased URL in loadImageSized and
     * loadImageWithPlaceholder to pick the Glide request that caches source data.
     */
    private static final String animatedImageSuffix = StringDecoder.decode(new byte[]{}, new byte[] {});
    /**
     * Checked in preloadAnimationOrImage and loadAnimationOrImage to send a URL to Lottie instead
     * of Glide.
     */
    private static final String lottieJsonSuffix = StringDecoder.decode(new byte[]{}, new byte[] {});
    /**
     * Checked only in loadAnimationOrImage, where it leads to the same Lottie call as the JSON
     * suffix.
     */
    private static final String lottieZipSuffix = StringDecoder.decode(new byte[]{}, new byte[] {});

    public static void loadLottie(LottieAnimationView view, String url) {
        loadLottieWithListeners(view, url, null, null);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        // Passing 0 for both sizes makes loadImageSized skip the override, so Glide sizes the
        // image from the view.
        loadImageSized(context, view, url, 0, 0);
    }


    /**
     * Listeners are attached only when non-null. The composition listener is added to the view
     * rather than replacing an earlier one, so repeated calls on one view add up.
     */
    public static void loadLottieWithListeners(LottieAnimationView view, String url, LottieOnCompositionLoadedListener listener, LottieListener<Throwable> errorListener) {
        if (!TextUtils.isEmpty(url) && view != null) {
            view.setAnimationFromUrl(url);
            if (errorListener != null) {
                view.setFailureListener(errorListener);
            }
            if (listener != null) {
                view.addLottieOnCompositionLoadedListener(listener);
            }
            // Applied after the URL is set so the animation loops forever once playAnimation
            // starts it.
            view.setRepeatCount(ValueAnimator.INFINITE);
            view.playAnimation();
        }
    }

    public static void loadImageSized(Context context, ImageView view, String url, int width, int height) {
        if (!TextUtils.isEmpty(url) && view != null) {
            // Only URLs with the animated suffix get DiskCacheStrategy.DATA, which stores the
            // fetched source bytes on disk instead of a decoded result. Other URLs keep Glide's
            // default options.
            if (url.toLowerCase().endsWith(animatedImageSuffix)) {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                // The override applies only when both sizes are positive. For example 200x0 or the
                // 0x0 from loadImage keeps Glide's own sizing.
                if (width > 0 && height > 0) {
                    options = options.override(width, height);
                }
                Glide.with(context).load(url)
                        .apply(options)
                        .into(view);
            } else {
                RequestOptions options = new RequestOptions();
                if (width > 0 && height > 0) {
                    options = options.override(width, height);
                }
                Glide.with(context).load(url)
                        .apply(options)
                        .into(view);
            }
        }
    }

    public static void preloadAnimation(String url) {
        // Starts a fetch and drops the returned task. The point is the side effect of Lottie
        // caching the composition under this URL for later fromUrl or fromUrlSync calls.
        LottieCompositionFactory.fromUrl(AppContextHolder2.getContext(), url);
    }

    public static void loadAnimation(LottieAnimationView view, String url, String imageUrl) {
        loadAnimationWithCallback(view, url, imageUrl, null);
    }

    /**
     * A non-empty url takes the Lottie path and imageUrl is then ignored. In that path a null view
     * means nothing loads and the callback never fires. The Glide path calls view.getContext(), so
     * the view must not be null there. A null callback is allowed everywhere.
     */
    public static void loadAnimationWithCallback(LottieAnimationView view, String url, String imageUrl, LoadCallback2 callback) {
        if (!TextUtils.isEmpty(url)) {
            loadLottieWithListeners(view, url, composition -> {
                if (callback != null) callback.success();
            }, error -> {
                if (callback != null) callback.error();
            });
        } else {
            // IMMEDIATE priority moves this request ahead of lower-priority Glide loads waiting in
            // the queue.
            Glide.with(view.getContext()).load(imageUrl).priority(Priority.IMMEDIATE).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) callback.success();
                    // Returning false leaves Glide to set the drawable on the view itself. The
                    // listener only reports the outcome.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (callback != null) callback.error();
                    return false;
                }
            }).into(view);
        }
    }

    /**
     * The placeholder resource is used only for non-animated URLs. Animated-suffix loads get disk
     * caching instead and show nothing on failure.
     */
    public static void loadImageWithPlaceholder(Context context, ImageView view, String url, int placeHolderId) {
        if (!TextUtils.isEmpty(url) && view != null) {
            if (url.toLowerCase().endsWith(animatedImageSuffix)) {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(context).load(url)
                        .apply(options)
                        .into(view);
            } else {
                RequestOptions options = new RequestOptions();
                // error() shows the placeholder when the load fails, and fallback() shows it when
                // the model is null.
                options = options.error(placeHolderId).fallback(placeHolderId);
                Glide.with(context).load(url)
                        .apply(options)
                        .into(view);
            }
        }
    }

    /**
     * The view is only checked for null and is not otherwise used. Lottie JSON URLs warm Lottie's
     * cache and anything else is preloaded into Glide's cache at original size.
     */
    public static void preloadAnimationOrImage(Context context, LottieAnimationView view, String url) {
        if (!TextUtils.isEmpty(url) && view != null) {
            if (url.toLowerCase().endsWith(lottieJsonSuffix)) {
                LottieCompositionFactory.fromUrl(AppContextHolder2.getContext(), url);
            } else {
                Glide.with(context).load(url).preload();
            }
        }
    }

    /**
     * Unlike loadLottieWithListeners, no repeat count is set here, so the view keeps whatever
     * repeat count it already has. The last branch works because LottieAnimationView is an
     * ImageView.
     */
    public static void loadAnimationOrImage(Context context, LottieAnimationView view, String url) {
        if (!TextUtils.isEmpty(url) && view != null) {
            if (url.toLowerCase().endsWith(lottieJsonSuffix)) {
                view.setAnimationFromUrl(url);
                view.playAnimation();
            } else if (url.toLowerCase().endsWith(lottieZipSuffix)) {
                view.setAnimationFromUrl(url);
                view.playAnimation();
            } else {
                loadImage(context, view, url);
            }
        }
    }

    /**
     * 使用预加载的缓存文件
     */
    public static void loadCachedComposition(LottieAnimationView view, String url) {
        try {
            // fromUrlSync blocks the calling thread until the composition is fetched or found in
            // Lottie's cache. Any exception from here to playAnimation is caught and only printed.
            LottieComposition composition = LottieCompositionFactory.fromUrlSync(AppContextHolder2.getContext(), url).getValue();
            view.setComposition(composition);
            view.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 下载动画资源,按返回的内容类型设置到视图上循环播放
    private static void downloadAnimation(LottieAnimationView view, String url) {
        // The whole download runs inside the posted Runnable. Which thread that is depends on
        // MainThreadPoster.
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                try {
                    URL animationURL = new URL(url);
                    final HttpURLConnection connection = (HttpURLConnection) animationURL.openConnection();
                    connection.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[] {}));
                    connection.connect();
                    // An error stream or any status other than 200 ends the run without touching
                    // the view.
                    if (connection.getErrorStream() != null || connection.getResponseCode() != 200) {
                        return;
                    }
                    String contentType = connection.getContentType();
                    // The first matching content type is parsed as a zip from the open
                    // connection's stream. The second hands the URL back to Lottie, which fetches
                    // it again on its own.
                    if (contentType.contains(StringDecoder.decode(new byte[]{}, new byte[] {}))) {
                        InputStream inputStream = connection.getInputStream();
                        ZipInputStream zipStream = new ZipInputStream(inputStream);
                        // A null cache key means the parsed composition is not stored in Lottie's
                        // cache.
                        LottieCompositionFactory.fromZipStream(zipStream, null).addListener(new LottieListener<LottieComposition>() {
                            @Override
                            public void onResult(LottieComposition composition) {
                                view.setComposition(composition);
                                view.setRepeatCount(ValueAnimator.INFINITE);
                                view.playAnimation();
                                // The streams and the connection are closed only inside the result
                                // listener, after the composition has been set, because the zip is
                                // read from them asynchronously.
                                try {
                                    zipStream.close();
                                    inputStream.close();
                                    connection.disconnect();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (contentType.contains(StringDecoder.decode(new byte[]{}, new byte[] {}))) {
                        view.setAnimationFromUrl(url);
                        view.setRepeatCount(ValueAnimator.INFINITE);
                        view.playAnimation();
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
