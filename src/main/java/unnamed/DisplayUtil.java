/*
 * Caches screen metrics in static fields and offers dp/pixel conversion, scaling against design
 * and base sizes, and bitmap helpers for masking, circular cropping and Base64.
 * initDisplayMetrics, or initIfNeeded, which runs it only until it succeeds, must come before the
 * conversions: until then density stays 1.0 and the sizes stay 0. It reads DisplayMetrics, derives
 * the scale factors and the touch slop, then calls initDisplaySize for the full display size. The
 * bitmap helpers use none of that state; both drawRounded drawable variants turn their inputs into
 * bitmaps and pass them to drawRoundedBitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

@SuppressWarnings({"WeakerAccess"})
public class DisplayUtil {
    // Starts at 1.0, so conversions made before initialisation treat dp and px as equal.
    public static float density = 1.0f;
    public static float scaledDensity;

    public static int screenWidth;
    public static int screenHeight;
    // Full display size from the reflective call in initDisplaySize; on failure it falls back to
    // the DisplayMetrics size. getOrientation compares these two.
    private static int realWidth;
    private static int realHeight;
    // Real size minus DisplayMetrics size, e.g. a real height of 2340 against a metrics height of
    // 2200 gives 140.
    private static int heightDiff;
    private static int widthDiff;
    public static int densityDpi;

    public static int defaultWidth;
    public static int defaultHeight;

    public static int orientation;

    // Pixel default, kept until ViewConfiguration supplies a scaled value during initialisation.
    public static int touchSlop = 15;

    public static final int ORIENTATION_WIDE = 1;
    public static final int ORIENTATION_TALL = 2;

    // Holds the class loaded by Class.forName so later initDisplaySize calls skip the lookup.
    private static Class cachedClass;
    private static Method cachedMethod;
    // Screen size divided by the 800x480 or 480x800 base; stays 1.0 until initDisplayMetrics runs.
    private static float widthScale = 1.0f;
    private static float heightScale = 1.0f;
    private static boolean initialized;
    // -1 until setDesignSize is called; scaleWidth and scaleHeight multiply by these values
    // directly.
    private static int designWidth = -1;
    private static int designHeight = -1;

    // -1 until setOverrideSize is called; only stored and returned.
    private static int overrideWidth = -1;
    private static int overrideHeight = -1;

    // Adding 0.5 before truncation rounds positive results half up: 101 px at density 3 gives
    // 33.67 + 0.5, so 34, where pxToDp gives 33.
    public static int pxToDpRounded(float px) {
        return (int) (px / density + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) (px / density);
    }

    // At density 1.5, 10.5 dp gives 15.75 + 0.5, so 16 here, while dpToPx truncates to 15.
    public static int dpToPxRounded(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * density);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static float dpToPxFloat(float dp) {
        return dp * density;
    }

    public static void setDesignSize(int width, int height) {
        designWidth = width;
        designHeight = height;
    }

    public static void setOverrideSize(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
    }

    // False when both design values are still -1, because -1 < -1 is false.
    public static boolean isDesignWidthLess() {
        return designWidth < designHeight;
    }

    // A square display and the uninitialised state, where both sizes are 0, both count as tall.
    public static int getOrientation() {
        if (realWidth > realHeight) {
            return ORIENTATION_WIDE;
        }
        return ORIENTATION_TALL;
    }

    public static int getOverrideWidth() {
        return overrideWidth;
    }

    public static int getOverrideHeight() {
        return overrideHeight;
    }

    // The argument is a fraction of the design width, e.g. 0.5 with a design width of 720 gives
    // 360, truncated toward zero.
    public static int scaleWidth(float width) {
        return (int) (designWidth * width);
    }

    public static int scaleHeight(float height) {
        return (int) (designHeight * height);
    }

    public static int getRealWidth() {
        return realWidth;
    }

    public static int getRealHeight() {
        return realHeight;
    }

    public static int getWidthDiff() {
        return widthDiff;
    }

    public static int getHeightDiff() {
        return heightDiff;
    }

    public static int getDesignWidth() {
        return designWidth;
    }

    public static int getDesignHeight() {
        return designHeight;
    }

    // Fills a Point through a method looked up reflectively by a decoded name on a decoded class,
    // taking the real display size. The diffs record how far it exceeds the DisplayMetrics size,
    // so screenWidth and screenHeight must already be set.
    @SuppressWarnings({"SameParameterValue"})
    private static void initDisplaySize(Context context) {
        if (context != null) {
            Display display = ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .getDefaultDisplay();
            Class cls = cachedClass;
            try {
                if (cls == null) {
                    cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    cachedClass = cls;
                }
                Point point = new Point();
                cls.getMethod(StringDecoder.decode(new byte[]{},
                        new byte[]{}), Point.class).invoke(display, point);
                realWidth = point.x;
                realHeight = point.y;
                widthDiff = realWidth - screenWidth;
                heightDiff = realHeight - screenHeight;
            } catch (Exception e) {
                // ignore and fall back to provided dimensions
                heightDiff = 0;
                realWidth = screenWidth;
                realHeight = screenHeight;
            }
        }
        // Runs even with a null context, taking orientation from whatever realWidth and realHeight
        // already hold.
        orientation = getOrientation();
    }

    // initialized is set only once a usable context arrives, so a call with a null context leaves
    // it false and a later call tries again.
    public static void initIfNeeded(Context context) {
        if (!initialized) {
            initDisplayMetrics(context);
        }
    }

    public static void initDisplayMetrics(Context context) {
        if (context == null || context.getResources() == null) {
            return;
        }
        // From here on, initIfNeeded calls skip initialisation; a direct initDisplayMetrics call
        // still reloads every value.
        initialized = true;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        densityDpi = dm.densityDpi;

        // The base follows the screen's shape: a 1080x1920 portrait screen uses 480x800, giving
        // widthScale 2.25 and heightScale 2.4.
        boolean isWide = screenWidth > screenHeight;
        int baseWidth = isWide ? 800 : 480;
        int baseHeight = isWide ? 480 : 800;
        // float division: the scale factors keep their fraction
        widthScale = (float) screenWidth / baseWidth;
        heightScale = (float) screenHeight / baseHeight;

        // Errors thrown while getting ViewConfiguration are swallowed and the previous touchSlop
        // kept.
        try {
            ViewConfiguration config = ViewConfiguration.get(context);
            if (config != null) {
                touchSlop = config.getScaledTouchSlop();
            }
        } catch (Error ignore) {
        }
        initDisplaySize(context);
    }

    // Cubic ease-out: t = 0 gives start and t = 1 gives target, while t = 0.5 already covers 1 -
    // 0.125 = 87.5% of the way, e.g. 87.5 from 0 to 100.
    public static float easeOutInterpolate(float start, float target, float t) {
        float progress = 1.0f - t;
        return start + (target - start) * (1.0f - progress * progress * progress);
    }

    // Rescales by scaledValue / designValue, truncating: value 100 with 720 and 1080 gives 150.
    public static int scaleByRatio(float value, float designValue, float scaledValue) {
        return (int) ((scaledValue / designValue) * value);
    }

    // A factor of exactly 1.0 or 0 leaves the value unchanged; otherwise 100 with widthScale 2.25
    // gives 225.
    public static int scaleToScreenWidth(int value) {
        if (widthScale != 0f && widthScale != 1.0f) {
            value = (int) (value * widthScale);
        }
        return value;
    }

    public static int scaleToScreenHeight(int value) {
        if (heightScale != 0f && heightScale != 1.0f) {
            value = (int) (value * heightScale);
        }
        return value;
    }

    // Negative widths are clamped to 0; FILL_AND_STROKE draws the outline on top of the fill, so
    // the stroke thickens the glyphs.
    public static void setTextStroke(TextView view, int strokeWidth) {
        if (strokeWidth < 0) {
            strokeWidth = 0;
        }
        view.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        view.getPaint().setStrokeWidth(strokeWidth);
    }

    // Returns the bitmap held by a BitmapDrawable directly; other drawables are painted at their
    // intrinsic size into a new bitmap. Opacity -1 is PixelFormat.OPAQUE, so opaque drawables get
    // RGB_565 without alpha and the rest get ARGB_8888. An OutOfMemoryError yields null.
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(
                    width,
                    height,
                    drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            // failed to create bitmap; return null
            return bitmap;
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    // Converts both drawables to bitmaps and delegates; a null mask makes drawRoundedBitmap return
    // null, and any Exception also gives null.
    public static BitmapDrawable drawRoundedDrawables(Context context, Drawable rawDrawable,
                                                      Drawable maskDrawable) {
        Bitmap rawBitmap = null;
        Bitmap maskBitmap = null;
        try {
            if (rawDrawable != null) {
                if (rawDrawable instanceof BitmapDrawable) {
                    rawBitmap = ((BitmapDrawable) rawDrawable).getBitmap();
                } else {
                    rawBitmap = drawableToBitmap(rawDrawable);
                }
            }
            if (maskDrawable != null) {
                if (maskDrawable instanceof BitmapDrawable) {
                    maskBitmap = ((BitmapDrawable) maskDrawable).getBitmap();
                } else {
                    maskBitmap = drawableToBitmap(maskDrawable);
                }
            }
            return drawRoundedBitmap(context, rawBitmap, maskBitmap);
        } catch (Exception e) {
            return null;
        }
    }

    // Same as drawRoundedDrawables, but the source is already a bitmap.
    public static BitmapDrawable drawRoundedDrawable(Context context, Bitmap rawBitmap, Drawable maskDrawable) {
        Bitmap maskBitmap = null;
        try {
            if (maskDrawable != null) {
                if (maskDrawable instanceof BitmapDrawable) {
                    maskBitmap = ((BitmapDrawable) maskDrawable).getBitmap();
                } else {
                    maskBitmap = drawableToBitmap(maskDrawable);
                }
            }
            return drawRoundedBitmap(context, rawBitmap, maskBitmap);
        } catch (Exception e) {
            return null;
        }
    }

    // The mask sets the output size. The source is centre-cropped to a square, scaled to fill, and
    // drawn bottom-aligned and horizontally centred; the mask is then drawn with DST_IN, so source
    // pixels survive only where the mask has alpha. A null mask or a zero-size source gives null,
    // and a null source gives a fully transparent drawable.
    public static BitmapDrawable drawRoundedBitmap(Context context, Bitmap rawBitmap, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Bitmap maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas targetCanvas = new Canvas(maskedBitmap);

            if (rawBitmap != null) {
                int rawWidth = rawBitmap.getWidth();
                int rawHeight = rawBitmap.getHeight();
                if (rawWidth == 0 || rawHeight == 0) {
                    return null;
                }
                Matrix matrix = new Matrix();
                int xOffset = 0;
                int yOffset = 0;
                float scale;
                // For a 400x300 source, xOffset is 50, the crop is 300x300 and, with a 200x200
                // mask, the scale 200/300 yields a 200x200 result.
                if (rawWidth > rawHeight) {
                    xOffset = (rawWidth - rawHeight) / 2;
                    scale = (float) height / (float) rawHeight;
                } else {
                    yOffset = (rawHeight - rawWidth) / 2;
                    scale = (float) width / (float) rawWidth;
                }
                matrix.postScale(scale, scale);

                Bitmap croppedBitmap = Bitmap.createBitmap(
                        rawBitmap, xOffset, yOffset, rawWidth - xOffset * 2, rawHeight - yOffset * 2, matrix, true);
                int srcHeight = croppedBitmap.getHeight();
                int srcWidth = croppedBitmap.getWidth();
                // Placing the top edge at height minus source height anchors the image to the
                // bottom; both offsets are clamped at 0 when the image is larger.
                int targetY = Math.max(0, height - srcHeight);
                int targetX = Math.max(0, (width - srcWidth) / 2);

                if (!croppedBitmap.isRecycled()) {
                    targetCanvas.drawBitmap(croppedBitmap, targetX, targetY, null);
                }
            }

            Paint paint = new Paint();
            // DST_IN keeps the already drawn source and multiplies its alpha by the mask's alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            if (!bitmap.isRecycled()) {
                targetCanvas.drawBitmap(bitmap, 0, 0, paint);
            }
            return new BitmapDrawable(context.getResources(), maskedBitmap);
        } catch (Exception e) {
            return null;
        }
    }

    // Output is a square whose side is the shorter edge. A wide source uses its centred square,
    // while a tall one uses its top square: 300x200 maps 50..250 by 0..200, 200x300 maps 0..200 by
    // 0..200. The radius uses integer division, so a width of 101 gives 50.
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float radius;
        float left = 0f;
        float top = 0f;
        float sizeRight = width;
        float sizeBottom = width;
        if (width <= height) {
            radius = width / 2;
        } else {
            radius = height / 2;
            left = (width - height) / 2;
            top = 0f;
            sizeRight = width - left;
            sizeBottom = height - top;
            width = height;
        }
        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        final Rect sourceRect = new Rect((int) left, (int) top, (int) sizeRight, (int) sizeBottom);
        final Rect targetRect = new Rect((int) 0f, (int) 0f, (int) sizeBottom, (int) sizeBottom);
        final RectF targetRectF = new RectF(targetRect);
        paint.setAntiAlias(true);
        // Clears to transparent first; the circle's colour matters only for its alpha, since
        // SRC_IN then draws the bitmap only where the circle is.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, sourceRect, targetRect, paint);
        return output;
    }

    // Returns null for a null bitmap or on IOException. Base64.DEFAULT inserts line breaks into
    // the output.
    public static String bitmapToBase64(Bitmap bitmap) {
        String originalImage = null;
        ByteArrayOutputStream bos = null;
        byte[] bytes = null;
        try {
            if (bitmap != null) {
                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 100 means no compression, the storage size will be bigger;0 means compress for the small size, but takes a lot of time to load the image the next time
                bos.flush();
                bos.close();
                bytes = bos.toByteArray();
                originalImage = Base64.encodeToString(bytes, Base64.DEFAULT);
                return originalImage;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return originalImage;
    }

    // Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory returns
    // null when the bytes are not a decodable image.
    public static Bitmap decodeBase64Bitmap(String base64Str) {
        byte[] decodedString = Base64.decode(base64Str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    // Four presets applying stroke widths of 4, 3, 2 and 1 px.
    public static void setTextStrokeXLarge(TextView view) {
        setTextStroke(view, 4);
    }

    public static void setTextStrokeLarge(TextView view) {
        setTextStroke(view, 3);
    }

    public static void setTextStrokeMedium(TextView view) {
        setTextStroke(view, 2);
    }

    public static void setTextStrokeSmall(TextView view) {
        setTextStroke(view, 1);
    }
}
