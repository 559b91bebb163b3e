/*
 * Fills an ad container with either a ready-made ad view from a NativeAdRenderer or an image
 * downloaded from the first URL in the renderer's keyword list, then sizes the container from the
 * content's aspect ratio. onResult chooses the path. The image path goes through displayImage,
 * retries once through loadImage, and then hands the bitmap to applyBitmap on the container's
 * message queue. The ad view path hands sizing to one of two global layout listeners, chosen by
 * videoMode. setImageStyle and setVideoMode must be called before onResult, because onResult and
 * the later layout callbacks read those fields.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.talratra.guang.pack.view.RoundImageView;
import com.talratra.guang.pack.view.banner_render.ImageStyle;
import com.talratra.guang.pack.view.banner_render.VideoMode;
import com.talratra.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BannerImageHolder extends AspectRatioBase {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final int DEFAULT_IMAGE_STYLE = 1;

    /**
     * Becomes true the first time applyBitmap runs before the container has a width, and is never
     * reset, so only one deferred layout listener is ever attached per holder.
     */
    private boolean bitmapLayoutPending = false;
    /**
     * Counts layout callbacks from the deferred listener so that only the first one re-runs
     * applyBitmap.
     */
    private final AtomicInteger layoutCounter = new AtomicInteger(0);

    public ViewGroup container;
    private String imageUrl;
    @ImageStyle
    private int imageStyle = DEFAULT_IMAGE_STYLE;
    @VideoMode
    private int videoMode = 0;

    private boolean circleImage;
    private int cornerRadius;
    private boolean useFourCorners;
    private int cornerTopLeft;
    private int cornerTopRight;
    private int cornerBottomRight;
    private int cornerBottomLeft;

    /**
     * Number of image load attempts made by loadImage. It starts at 0, and the first attempt made
     * from onResult does not count.
     */
    private int loadCount;

    public BannerImageHolder(final ViewGroup container) {
        this(container, false);
    }

    public BannerImageHolder(final ViewGroup container, final boolean circleImage) {
        // A corner radius of -1 means no rounding, because createImageView only rounds when the
        // radius is above 0.
        this(container, circleImage, -1);
    }

    public BannerImageHolder(final ViewGroup container, final int cornerRadius) {
        this(container, false, cornerRadius);
    }

    public BannerImageHolder(final ViewGroup container, final boolean circleImage, final int cornerRadius) {
        this.container = container;
        this.circleImage = circleImage;
        this.cornerRadius = cornerRadius;
        this.loadCount = 0;
    }

    /**
     * The arguments come in the order topLeft, bottomRight, bottomLeft, topRight, which differs
     * from the field order. cornerRadius is forced to -1 so that the four-corner branch in
     * createImageView is reached.
     */
    public BannerImageHolder(final ViewGroup container, final int topLeft, final int bottomRight,
                             final int bottomLeft, final int topRight) {
        this.container = container;
        this.circleImage = false;
        this.useFourCorners = true;
        this.cornerRadius = -1;
        this.cornerTopLeft = topLeft;
        this.cornerTopRight = topRight;
        this.cornerBottomRight = bottomRight;
        this.cornerBottomLeft = bottomLeft;
        this.loadCount = 0;
    }

    public void setImageStyle(@ImageStyle final int imageStyle) {
        this.imageStyle = imageStyle;
    }

    public void setVideoMode(@VideoMode final int mode) {
        videoMode = mode;
    }

    // Retries the image load once after a failure
    private void loadImage(final ImageLoadCallback listener) {
        // Trace: the first failure raises the count to 1 and reloads; the second failure raises it
        // to 2 and stops with an error log. So there are two attempts in total.
        loadCount += 1;

        AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + loadCount);
        if (loadCount > 1) {
            AppLogger.error(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            displayImage(listener);
        }
    }

    private void displayImage(final ImageLoadingCallback listener) {
        // With a null or empty URL nothing is requested and no callback fires.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.getInstance().loadImage(imageUrl, ImageLoaderConfigurator.getDefaultOptions(), listener);
        }
    }

    @Override
    public void onResult(final NativeAdRenderer<?> nativeAdRenderer) {
        // Without a container or a renderer there is nowhere to place content, so the call returns
        // without doing anything.
        if (container == null || nativeAdRenderer == null) {
            return;
        }

        final View adView = nativeAdRenderer.getAdView();
        if (adView != null) {
            ViewUtils.removeFromParent(adView);
            // The -1 arguments are MATCH_PARENT for both width and height. removeFromParent runs
            // first because a view that still has a parent cannot be added to another one.
            container.addView(adView, -1, -1);

            // Any videoMode other than 0 or 1 leaves the ad view unsized.
            if (videoMode == 0) {
                adjustHeightByOrientation(adView);
            } else if (videoMode == 1) {
                adjustSizeOnLayout(adView);
            }
            return;
        }

        // Only the first entry of this list is used, as the image URL.
        final List<String> outerUrls = nativeAdRenderer.getKeywords();
        if (outerUrls == null || outerUrls.size() == 0) {
            return;
        }

        final ImageView imageView = createImageView();
        // The URL is stored in a field so that the retry in loadImage reloads the same address.
        imageUrl = outerUrls.get(0);

        AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + imageUrl);

        displayImage(new ImageLoadCallback() {
            @Override
            public void onLoadingFailed(final String s, final View view, final FailReason failReason) {
                // Passing this reuses the same callback, so a successful retry still reaches
                // onLoadingComplete with the same imageView.
                BannerImageHolder.this.loadImage(this);
            }

            @Override
            public void onLoadingComplete(final String s, final View view, final Bitmap bitmap) {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Posting to the container runs applyBitmap on the UI thread, after any layout
                // already queued, which gives the container a better chance of having a measured
                // width.
                container.post(() -> applyBitmap(bitmap, imageView));
            }
        });

        // The view is added before any bitmap arrives, so it is in the hierarchy and can receive
        // the layout callback that applyBitmap may wait for.
        container.addView(imageView, -1, -1);
    }

    public ImageView createImageView() {
        final ImageView view;

        // Precedence is circle first, then a positive uniform radius, then four corners, then a
        // plain ImageView.
        if (circleImage) {
            final RoundImageView roundView = new RoundImageView(container.getContext());
            roundView.setAutoCircle(true);
            view = roundView;
        } else if (cornerRadius > 0) {
            final RoundImageView roundView = new RoundImageView(container.getContext());
            roundView.setCusCorner(cornerRadius);
            view = roundView;
        } else if (useFourCorners) {
            final RoundImageView roundView = new RoundImageView(container.getContext());
            roundView.setCusCorner(cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
            view = roundView;
        } else {
            view = new ImageView(container.getContext());
        }

        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    public void applyBitmap(final Bitmap bitmap, final ImageView view) {
        AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        final int parentWidth = container.getWidth();
        // A width of 0 means the container has not been measured yet, so the height cannot be
        // derived.
        if (parentWidth != 0) {
            // This is the 16:9 height. For example, 1080 divided by 1.7777778 truncates to 607.
            int diw = (int) (parentWidth / 1.7777778F);
            int containerHeight = diw;

            final double ratio = w / (double) h;
            // With style 1, a bitmap whose width-to-height ratio is 0.8 or less keeps the 16:9
            // height and CENTER_CROP. Any other case takes the bitmap's own ratio and FIT_XY. For
            // example, an 800x400 bitmap gives a ratio of 2.0, so a 1080 wide container gets a
            // height of 540.
            if (!(imageStyle == 1 && ratio <= 0.8)) {
                containerHeight = (int) (parentWidth / ratio);
                view.setScaleType(ImageView.ScaleType.FIT_XY);

                AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + containerHeight);
            } else {
                AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + containerHeight);
            }
            AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + w
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + h
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + parentWidth
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + containerHeight);
            // The height is always written, but a layout pass is requested below only when the
            // height differs from the 16:9 value.
            container.getLayoutParams().height = containerHeight;

            if (diw != containerHeight) {
                AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + diw
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + containerHeight);
                container.requestLayout();
            }
        } else {
            // Waits for the image view's first layout and then runs this method again once, when
            // the container should have a width.
            if (!bitmapLayoutPending) {
                AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                bitmapLayoutPending = true;
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + left
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + top
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + right
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + bottom);
                        // The listener removes itself first, so later layouts of the view do not
                        // trigger it again.
                        view.removeOnLayoutChangeListener(this);

                        if (layoutCounter.getAndIncrement() == 0) {
                            applyBitmap(bitmap, view);
                        }
                    }
                });
            }
        }
        // The bitmap is shown at once on both paths, even while sizing is still waiting for a
        // layout.
        view.setImageBitmap(bitmap);
    }

    public void adjustHeightByOrientation(final View target) {

        // This listener is one-shot. It is removed at its first callback before sizes are read, so
        // sizes of 0 at that moment get no second try.
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final int width = target.getWidth();
                final int height = target.getHeight();

                double ratio = width / (double) height;
                boolean max = false;

                // Style 1 keeps the actual ratio for landscape views and forces 16:9 for portrait
                // or square ones. Other styles force 9:16 for landscape views and keep the actual
                // ratio otherwise.
                if (imageStyle == 1) {
                    max = true;
                }

                if (height < width) {
                    if (!max) {
                        ratio = 9 / 16D;
                    }
                } else {
                    if (max) {
                        ratio = 16 / 9F;
                    }
                }

                final int pw = container.getWidth();
                final int ph = container.getHeight();
                // For example, with a container 1080 wide and a landscape view under a style other
                // than 1, the ratio is 0.5625 and h is 1920. Under style 1 with a portrait view, h
                // is 607.
                final int h = (int) (pw / ratio);

                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + width
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + pw
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + ph);

                // Only the container's height is changed. The ad view's own size is left alone.
                if (h != ph) {
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + ph
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + h);
                    container.getLayoutParams().height = h;
                    container.requestLayout();
                }
            }
        });
    }

    /**
     * 监听ad view大小，进而修改layout高度
     */
    public void adjustSizeOnLayout(final View target) {

        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For a MediaViewLayout, its content view is the one measured and resized, while
                // the background is set on the outer target.
                View v = target;
                if (v instanceof MediaViewLayout) {
                    v = ((MediaViewLayout) v).getContentView();
                }
                final int width = v.getWidth();
                final int height = v.getHeight();

                // A view that has no size yet is skipped, and the listener stays registered for
                // the next layout pass.
                if (width == 0 || height == 0) {
                    return;
                }

                double ratio = width / (double) height;
                boolean max = true;

                // Portrait or square content is boxed into a 16:9 area, while landscape content
                // uses its own ratio.
                if (height < width) {
                    max = false;
                }

                double s;

                if (max) {
                    s = 16 / 9F;
                } else {
                    s = ratio;
                }

                final int pw = container.getWidth();
                final int ph = container.getHeight();
                // Portrait example: a 720x1280 content view in a 1080 wide container gives a ratio
                // of 0.5625, so h is 607 and w is 341. Landscape example: 1280x720 gives h 607 and
                // w 1079.
                final int h = (int) (pw / s);
                final int w = (int) (h * ratio);

                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + width
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + pw
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + ph);
                // The computed size is compared with the container's size, not with v's. The
                // listener is removed only after a change is applied, so when nothing differs it
                // keeps running on every global layout.
                if (h != ph || w != pw) {
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + ph
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + h);
                    v.getLayoutParams().height = h;
                    if (w != 0) {
                        v.getLayoutParams().width = w;
                    }

                    if (max) {
                        target.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }

                    container.requestLayout();
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }
}
