/*
 * Displays loaded bitmaps as circles: onBitmapLoaded wraps each bitmap in a CircleDrawable and
 * sets it on the target, which must be an ImageViewWrapper. The drawable paints through a
 * BitmapShader, rescales that shader whenever its bounds change, and optionally strokes a border
 * ring just inside the circle edge.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public class CircleBitmapDisplayer implements BitmapLoadListener
{
  /**
   * A null borderColor means no border is drawn at all, whatever borderWidth is; the one-argument
   * constructor passes width 0, which Android strokes as a hairline.
   */
  public final Integer borderColor;
  public final float borderWidth;

  public CircleBitmapDisplayer() {
    this((Integer) null);
  }
  
  public CircleBitmapDisplayer(Integer borderColor){
    this(borderColor,0);
  }

  public CircleBitmapDisplayer(Integer borderColor, float borderWidth){
    this.borderColor = borderColor;
    this.borderWidth = borderWidth;
  }
  
  @Override
  public void onBitmapLoaded(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom){
    // Any other ImageAware is rejected with IllegalArgumentException before a drawable is built.
    if (!(imageAware instanceof ImageViewWrapper)) {
      throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
    }
    
    imageAware.setImageDrawable(new CircleDrawable(bitmap, borderColor, borderWidth));
  }


  public static class CircleDrawable extends Drawable{
    // 圆形半径
    public float radius;
    // bitmap Shader
    public final BitmapShader shader;
    // bitmap 区域
    public final RectF bitmapRect;
    // 画笔
    public final Paint bitmapPaint;
    // 显示区域
    public final RectF drawBounds = new RectF();
    // 边框画笔
    public final Paint borderPaint;
    // 边框宽度
    public final float borderWidth;
    // 边框半径->半径 - 边框宽度 / 2
    public float borderRadius;
    
    /**
     * The starting radius is half the bitmap's shorter side using integer division (a 101x80
     * bitmap gives 40); onBoundsChange later replaces it with a value taken from the view bounds.
     */
    public CircleDrawable(Bitmap bitmap, Integer borderColor, float borderWidth) {
      // 确定圆形半径
      this.radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;
      // 创建shader
      this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      // Kept as the source rectangle for the scaling matrix built in onBoundsChange.
      this.bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
      // 初始化画笔
      bitmapPaint = new Paint();
      bitmapPaint.setAntiAlias(true);
      bitmapPaint.setShader(shader);
      bitmapPaint.setFilterBitmap(true);
      bitmapPaint.setDither(true);

      if (borderColor == null) {
        this.borderPaint = null;
      } else {
        // 初始化边框画笔
        this.borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);
      }
      // A stroke is centred on its path, so pulling the ring in by half the width keeps it inside
      // the circle: radius 50 and width 4 give 48, a ring spanning 46 to 50.
      this.borderWidth = borderWidth;
      // 边框半径
      this.borderRadius = radius - borderWidth / 2;
    }

    @Override
    public void draw(Canvas canvas) {
      // The circle is centred at (radius, radius), so on non-square bounds it sits in the left or
      // top square; at 200x100 the radius is 50 and only the left 100x100 of the stretched bitmap
      // shows.
      canvas.drawCircle(radius, radius, radius, bitmapPaint);
      // 绘制边框
      if (borderPaint != null) {
        canvas.drawCircle(radius, radius, borderRadius, borderPaint);
      }
    }

    @Override
    public void onBoundsChange(Rect rect) {
      super.onBoundsChange(rect);
      // 对齐显示区域
      drawBounds.set(0, 0, rect.width(), rect.height());
      radius = Math.min(rect.width(), rect.height()) / 2;
      borderRadius = radius - borderWidth / 2;

      // 缩放
      Matrix matrix = new Matrix();
      // FILL stretches each axis independently to the bounds, so the bitmap's aspect ratio is not
      // kept when bounds and bitmap differ in shape.
      matrix.setRectToRect(bitmapRect, drawBounds, Matrix.ScaleToFit.FILL);
      // 把缩放应用到shader
      shader.setLocalMatrix(matrix);
    }

    @Override
    public void setAlpha(int alpha) {
      // Alpha and color filter apply only to the bitmap paint; the border paint keeps its own
      // alpha and has no filter.
      bitmapPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
      bitmapPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
      return -3;
    }
  }
}
