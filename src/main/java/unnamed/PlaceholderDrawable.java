/*
 * Base drawable owning one fill Paint for subclasses to draw with; setColor, setAlpha and
 * setColorFilter each change only that Paint.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public abstract class PlaceholderDrawable extends Drawable {
    public Paint paint;

    public PlaceholderDrawable() {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        // ARGB 0xFFAAAAAA, an opaque grey, kept until setColor is called.
        this.paint.setColor(-5592406);
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        this.paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        // PixelFormat.TRANSLUCENT, since setAlpha can make the drawable partly transparent.
        return -3;
    }
}
