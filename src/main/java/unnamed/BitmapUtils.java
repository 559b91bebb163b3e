package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Bitmap Utility Class - Provides helper methods for bitmap manipulation,
 * drawable creation, color filtering, and view capture operations.
 */
public class BitmapUtils {
    
    // Tag for logging purposes
    private static final String TAG = "";
    
    // Reusable canvas shared by view captures
    private static final Canvas scratchCanvas = new Canvas();
    
    /**
     * Captures a view at 1:1 scale and returns it as a bitmap.
     * 
     * @param view The view to capture
     * @return Bitmap of the view, or null if capture failed
     */
    public static Bitmap captureView(View view) {
        return captureViewAtScale(view, 1.0f);
    }
    
    /**
     * Creates a rounded rectangle drawable with specified dimensions and color.
     * 
     * @param resources Application resources
     * @param width Drawable width in pixels
     * @param height Drawable height in pixels
     * @param radius Corner radius in pixels
     * @param color Fill color
     * @return BitmapDrawable with rounded corners
     */
    public static BitmapDrawable createRoundedColorDrawable(
            Resources resources, int width, int height, int radius, @ColorInt int color) {
        
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        
        // Default to transparent if color is 0
        if (color == 0) {
            color = Color.TRANSPARENT;
        }
        
        if (radius > 0) {
            // Create rounded rectangle
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            RectF oval = new RectF(0F, 0F, width, height);
            canvas.drawRoundRect(oval, radius, radius, paint);
        } else {
            // Simple rectangle
            canvas.drawColor(color);
        }
        
        return new BitmapDrawable(resources, bitmap);
    }
    
    /**
     * Converts any Drawable to a Bitmap.
     * 
     * @param drawable Source drawable
     * @return Bitmap representation of the drawable
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        
        if (width <= 0 || height <= 0) {
            return null;
        }
        
        try {
            Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) 
                ? Bitmap.Config.ARGB_8888 
                : Bitmap.Config.RGB_565;
                
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Creates a layer drawable with two colored shapes.
     * 
     * @param color1 First layer color
     * @param color2 Second layer color
     * @param insetPixels Inset of the second layer in pixels
     * @param insetTop Whether to inset from top (true) or bottom (false)
     * @return LayerDrawable with two layers
     */
    public static LayerDrawable createDualColorLayerDrawable(
            @ColorInt int color1, @ColorInt int color2, int insetPixels, boolean insetTop) {
        
        ShapeDrawable shape1 = new ShapeDrawable();
        shape1.getPaint().setStyle(Paint.Style.FILL);
        shape1.getPaint().setColor(color1);
        
        ShapeDrawable shape2 = new ShapeDrawable();
        shape2.getPaint().setStyle(Paint.Style.FILL);
        shape2.getPaint().setColor(color2);
        
        Drawable[] layers = {shape1, shape2};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        
        // Apply inset to the second layer
        if (insetTop) {
            layerDrawable.setLayerInset(1, 0, insetPixels, 0, 0);
        } else {
            layerDrawable.setLayerInset(1, 0, 0, 0, insetPixels);
        }
        
        return layerDrawable;
    }
    
    /**
     * Captures a cropped portion of a view as a bitmap.
     * 
     * @param view The view to capture
     * @param leftCrop Pixels to crop from left
     * @param topCrop Pixels to crop from top
     * @param rightCrop Pixels to crop from right
     * @param bottomCrop Pixels to crop from bottom
     * @return Cropped bitmap, or null if capture failed
     */
    public static Bitmap captureViewCropped(
            View view, int leftCrop, int topCrop, int rightCrop, int bottomCrop) {
        
        Bitmap fullBitmap = captureView(view);
        if (fullBitmap == null) {
            return null;
        }
        
        Bitmap croppedBitmap = createBitmapWithRetry(
            view.getWidth() - rightCrop - leftCrop,
            view.getHeight() - topCrop - bottomCrop,
            Bitmap.Config.ARGB_8888,
            1
        );
        
        if (croppedBitmap == null) {
            return null;
        }
        
        Canvas canvas = new Canvas(croppedBitmap);
        Rect sourceRect = new Rect(
            leftCrop, topCrop,
            view.getWidth() - rightCrop, view.getHeight() - bottomCrop
        );
        Rect destinationRect = new Rect(
            0, 0,
            view.getWidth() - rightCrop - leftCrop,
            view.getHeight() - topCrop - bottomCrop
        );
        
        canvas.drawColor(0xFFFFFFFF);
        canvas.drawBitmap(fullBitmap, sourceRect, destinationRect, null);
        Drawable shown = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        if (!(shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() == fullBitmap)) {
            fullBitmap.recycle();
        }
        
        return croppedBitmap;
    }
    
    /**
     * Safely loads a drawable resource.
     * 
     * @param context Application context
     * @param resourceId Resource ID
     * @return Loaded drawable, or null if loading failed
     */
    @Nullable
    public static Drawable loadDrawable(Context context, @DrawableRes int resourceId) {
        try {
            return AppCompatResources.getDrawable(context, resourceId);
        } catch (Exception e) {
            String errorLog = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ) + resourceId + StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ) + (e instanceof Resources.NotFoundException ? null : context.getResources().getResourceName(resourceId)) + e.getMessage();
            
            ErrorLogger.log(TAG, errorLog);
            return null;
        }
    }
    
    /**
     * Creates a bitmap with retry logic to handle out-of-memory errors.
     * 
     * @param width Bitmap width
     * @param height Bitmap height
     * @param config Bitmap configuration
     * @param retries Number of retry attempts
     * @return Bitmap if successful, null otherwise
     */
    public static Bitmap createBitmapWithRetry(int width, int height, Bitmap.Config config, int retries) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (retries > 0) {
                System.gc();
                return createBitmapWithRetry(width, height, config, retries - 1);
            }
        }
        return null;
    }
    
    /**
     * Captures a view at a specified scale factor.
     * 
     * @param view The view to capture
     * @param scale Scale factor
     * @return Scaled bitmap, or null if capture failed
     */
    public static Bitmap captureViewAtScale(View view, float scale) {
        // If view is ImageView with a BitmapDrawable of the captured size, return the bitmap directly
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap source = ((BitmapDrawable) drawable).getBitmap();
                if (source.getWidth() == (int) (view.getWidth() * scale) && source.getHeight() == (int) (view.getHeight() * scale)) {
                    return source;
                }
            }
        }
        
        view.clearFocus();
        
        Bitmap bitmap = createBitmapWithRetry(
            (int)(view.getWidth() * scale),
            (int)(view.getHeight() * scale),
            Bitmap.Config.ARGB_8888,
            1
        );
        
        if (bitmap != null) {
            // Reuse the shared scratchCanvas
            final Canvas canvas = scratchCanvas;
            synchronized (canvas) {
                canvas.setBitmap(bitmap);
                canvas.save();
                canvas.drawColor(0xFFFFFFFF);
                canvas.scale(scale, scale);
                view.draw(canvas);
                canvas.restore();
                canvas.setBitmap(null);
            }
        }
        
        return bitmap;
    }
    
    /**
     * Draws a drawable resource to a bitmap.
     * 
     * @param context Application context
     * @param resourceId Drawable resource ID
     * @return Bitmap of the drawable, or null if loading failed
     */
    public static Bitmap drawResourceToBitmap(Context context, @DrawableRes int resourceId) {
        Drawable drawable = loadDrawable(context, resourceId);
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }
    
    /**
     * Applies a color filter to a drawable.
     * 
     * @param drawable The drawable to filter
     * @param color Filter color
     * @return The created color filter
     */
    public static ColorFilter applyColorFilter(Drawable drawable, @ColorInt int color) {
        LightingColorFilter filter = new LightingColorFilter(
            Color.argb(255, 0, 0, 0),
            color
        );
        
        if (drawable != null) {
            drawable.setColorFilter(filter);
        }
        
        return filter;
    }
    
    /**
     * Creates a radial gradient drawable.
     * 
     * @param color1 Center color
     * @param color2 Edge color
     * @param radius Gradient radius
     * @param centerX Center X as percentage (0.0-1.0)
     * @param centerY Center Y as percentage (0.0-1.0)
     * @return Configured GradientDrawable
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static GradientDrawable createGradientDrawable(
            @ColorInt int color1, @ColorInt int color2, int radius,
            @FloatRange(from = 0.0, to = 1.0) float centerX,
            @FloatRange(from = 0.0, to = 1.0) float centerY) {
        
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(new int[]{color1, color2});
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        drawable.setGradientRadius(radius);
        drawable.setGradientCenter(centerX, centerY);
        
        return drawable;
    }
}
