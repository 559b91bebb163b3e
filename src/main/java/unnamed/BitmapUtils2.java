/*
 * Static helpers for Android bitmaps: they scale, crop, rotate, round corners and encode to PNG,
 * draw a bitmap or drawable into a rectangle of a Canvas, and turn a content Uri into a file path.
 * drawDrawableInRect picks the tiled, stretched or center-inside painter by mode, and the tiled
 * painter falls back to stretching when the bitmap does not fit. decodeFileWithRotation reads the
 * EXIF rotation, decodes with a power-of-two sample size and then rotates. getPathFromUri hands
 * off to getRealPathFromUri on API 19 and up, which sorts the Uri by authority or scheme and
 * queries through getDataColumn. The class holds no mutable state, only constants.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtils2 {

    /**
     * Log tag used by resizeBitmap for its null, out-of-memory and failure messages.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The three mode values are read only by drawDrawableInRect; any other value draws nothing for
     * a BitmapDrawable.
     */
    public static final int MODE_STRETCH = 1;
    public static final int MODE_CENTER = 2;
    public static final int MODE_TILE = 0;


    /**
     * Center crop.
     * <p/>
     * 対象画像を拡大（縮小）して真ん中をcropします。
     *
     * @param resource     対象画像
     * @param gotoWidth    こちらで指定したwidth
     * @param gotoHeight   こちらで指定したheight
     */
    public static Bitmap centerCropBitmap(Bitmap resource, int gotoWidth, int gotoHeight) {

        // A null source gives null, and a source already at the target size is returned as the
        // same instance, not a copy.
        if (resource != null) {

            int srcWidth = resource.getWidth();
            int srcHeight = resource.getHeight();
            if (srcWidth == gotoWidth && srcHeight == gotoHeight) {
                return resource;
            }
            Matrix matrix = new Matrix();

            // The scale that covers the target is chosen: fit the height first, and if the scaled
            // width is still too narrow, fit the width. For 100x200 to 100x100, the height ratio
            // 0.5 gives width 50, which is under 100, so the ratio becomes 1.0.
            float ratio = (float) gotoHeight / srcHeight;
            if (srcWidth * ratio < gotoWidth) {
                ratio = (float) gotoWidth / srcWidth;
            }
            matrix.postScale(ratio, ratio);

            // Overflow past the target after scaling; for 200x100 to 100x100 at ratio 1.0 this is
            // shiftX 100 and shiftY 0.
            float shiftX = srcWidth * ratio - gotoWidth;
            float shiftY = srcHeight * ratio - gotoHeight;
            if (shiftX > 0 || shiftY > 0) {

                Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, srcWidth, srcHeight, matrix, true);
                // The float is cast to int before halving, so the division is integer: 101.6
                // becomes 101, then 50. The crop window is centred on the overflowing axis.
                shiftX = shiftX > 0 ? (int) shiftX / 2 : 0;
                shiftY = shiftY > 0 ? (int) shiftY / 2 : 0;
                return Bitmap.createBitmap(bitmap, (int) shiftX, (int) shiftY, gotoWidth, gotoHeight);
            } else {
                // With no overflow the scaled image already matches the target, so the whole
                // scaled bitmap is returned without a second crop.
                return Bitmap.createBitmap(resource, 0, 0, srcWidth, srcHeight, matrix, true);
            }
        }
        return null;
    }

    /**
     * True when the Uri authority equals a decoded constant; getRealPathFromUri uses it to choose
     * the media-store lookup.
     */
    public static boolean isMediaDocument(Uri uri) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    public static byte[] toPngBytes(Bitmap bitmap) {
        Exception ex;
        // Stays null when compress throws, so callers get null on failure rather than an
        // exception.
        byte[] bitmapData = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {   // compress the bitmap as PNG into memory
            byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            bitmapData = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            ex = e;
            ex.printStackTrace();
            return bitmapData;
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                }
            }
        }
        return bitmapData;
    }

    /**
     * Merge two drawables
     */
    public static Drawable mergeDrawables(Context context, Drawable base, Drawable badge) {
        // The output bitmap takes the base's intrinsic size, so both sizes must be positive;
        // Bitmap.createBitmap rejects zero or negative dimensions.
        int baseHeight = base.getIntrinsicHeight();
        int baseWidth = base.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int badgeHeight = badge.getIntrinsicHeight();
        int badgeWidth = badge.getIntrinsicWidth();
        base.setBounds(0, 0, baseWidth, baseHeight);
        base.draw(canvas);
        // begin draw 2nd
        badge.setBounds(0, 0, badgeWidth, badgeHeight);
        // The badge is drawn at the origin at its own intrinsic size; any part larger than the
        // base falls outside the bitmap and is lost.
        badge.draw(canvas);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        // Sets the target density so the drawable's reported size is scaled for the screen, not
        // for the bitmap's default density.
        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return bitmapDrawable;
    }

    /**
     * Merge two drawables, drawing the badge near the top right corner of the base.
     */
    public static Drawable mergeDrawablesAtTopRight(Context context, Drawable base, Drawable badge) {
        int baseHeight = base.getIntrinsicHeight();
        int baseWidth = base.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int badgeHeight = badge.getIntrinsicHeight();
        int badgeWidth = badge.getIntrinsicWidth();
        base.setBounds(0, 0, baseWidth, baseHeight);
        base.draw(canvas);
        // begin draw 2nd, offset from the top right corner
        canvas.save();
        // The badge's left edge sits one badge width plus a 5dp margin in from the right, and its
        // top 5dp down. If dpToPx(5.0F) returned 10, a 20px badge on a 100px base would land at
        // (70, 10).
        canvas.translate(baseWidth - badgeWidth - DisplayUtil.dpToPx(5.0F), DisplayUtil.dpToPx(5.0F));
        badge.setBounds(0, 0, badgeWidth, badgeHeight);
        badge.draw(canvas);
        // Restores the matrix so the translation applies only to the badge draw.
        canvas.restore();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return bitmapDrawable;
    }

    /**
     * 枠指定で描画します。
     */
    public static void drawDrawableInRect(Canvas gphx, Drawable restoreDrawer, int mode, int left, int top, int right, int bottom, Paint paint) {

        Bitmap resource = null;

        // Only BitmapDrawable and NinePatchDrawable are handled; any other drawable type leaves
        // the canvas untouched.
        if (restoreDrawer instanceof BitmapDrawable) {

            // ビットマップを取得
            BitmapDrawable item = (BitmapDrawable) restoreDrawer;
            resource = item.getBitmap();

            // Recycled bitmaps are skipped because drawing a recycled bitmap throws.
            if (resource != null && !resource.isRecycled()) {
                switch (mode) {
                    case MODE_TILE:
                        drawBitmapTiled(gphx, resource, left, top, right, bottom, paint);
                        break;
                    case MODE_STRETCH:
                        drawBitmapStretched(gphx, resource, left, top, right, bottom, paint);
                        break;
                    case MODE_CENTER:
                        drawBitmapCenterInside(gphx, resource, left, top, right, bottom, paint);
                        break;
                }
            }

        } else if (restoreDrawer instanceof NinePatchDrawable) {

            // 拡大縮小が自由自在の9patchは、そのまま伸縮させて描画
            restoreDrawer.setBounds(left, top, right, bottom);
            // Nine-patches ignore the mode and are always stretched to the bounds, since they
            // define their own stretch regions.
            restoreDrawer.draw(gphx);
        }
    }

    /**
     * 対象のBitmapをCanvas上に描画します。
     * 枠指定 ・ Bitmap伸縮自由で書きます。
     */
    public static void drawBitmapStretched(Canvas gphx, Bitmap resource, int left, int top, int right, int bottom, Paint paint) {

        float w = right - left;
        float h = bottom - top;
        float srcW = (float) resource.getWidth();
        float srcH = (float) resource.getHeight();
        // Each axis is scaled on its own, so the aspect ratio is not kept; a 50x25 bitmap in a
        // 100x100 rectangle gets sx 2 and sy 4.
        float sx = w / srcW;
        float sy = h / srcH;

        // save and restore leave the caller's canvas matrix as it was after the draw.
        gphx.save();
        gphx.translate(left, top);
        gphx.scale(sx, sy);
        gphx.drawBitmap(resource, 0, 0, paint);
        gphx.restore();
    }

    /**
     * 対象のBitmapをCanvas上に描画します。
     * 枠指定 ・ 中心配置 で書きます。
     */
    public static void drawBitmapCenterInside(Canvas gphx, Bitmap resource, int left, int top, int right, int bottom, Paint paint) {

        int srcW = resource.getWidth();
        int srcH = resource.getHeight();
        int rectW = right - left;
        int rectH = bottom - top;

        gphx.save();

        // A bitmap that fits in both dimensions is centred at its natural size; 40x20 in 100x100
        // is translated by (30, 40) from the corner.
        if (srcW <= rectW && srcH <= rectH) {
            // イメージが枠を超えていないので、そのまま重心寄せ合わせをします。
            gphx.translate(left + (rectW - srcW) / 2, top + (rectH - srcH) / 2);

        } else {
            // イメージが枠を超えたので、縦横比を保持したまま拡縮して、重心寄せ合わせをします。
            float widthRatio = (srcW * rectH) - (srcH * rectW);
            if (widthRatio >= 0) {
                // イメージは枠より横長で、枠の幅に合わせて拡縮しています。
                float scale = (float) rectW / srcW;
                // Offsets are computed from the scaled size and applied before scale(), so they
                // are in destination pixels; the 200x100 example draws 100x50, shifted 25 down.
                gphx.translate(left + (rectW - (int) (srcW * scale)) / 2, top + (rectH - (int) (srcH * scale)) / 2);
                gphx.scale(scale, scale);

            } else {
                // イメージは枠より縦長で、枠の高さに合わせて拡縮しています。
                float scale = (float) rectH / srcH;
                gphx.translate(left + (rectW - (int) (srcW * scale)) / 2, top + (rectH - (int) (srcH * scale)) / 2);
                gphx.scale(scale, scale);
            }
        }

        gphx.drawBitmap(resource, 0, 0, paint);
        gphx.restore();
    }

    /**
     * 対象のBitmapをCanvas上に描画します。 </br>
     * 隙間を埋めるように枠を敷き詰めます。（タイル状に描画）
     * もし、Bitmapが枠より大きい場合は、枠に合わせて伸縮します。
     */
    public static void drawBitmapTiled(Canvas gphx, Bitmap resource, int left, int top, int right, int bottom, Paint paint) {

        int w = right - left;
        int h = bottom - top;

        // Tiling happens only when the bitmap fits in both dimensions; otherwise it is stretched
        // to the rectangle.
        if (resource.getWidth() <= w && resource.getHeight() <= h) {

            // The rectangle starts at 0,0 because the canvas is translated to left,top just before
            // drawing.
            Rect drawableBounds = new Rect(0, 0, w, h);
            // A REPEAT shader is positioned in the canvas's current coordinates, so translating
            // first makes the tiles start at the rectangle's top-left corner.
            BitmapShader fillShader = new BitmapShader(resource, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // The caller's shader is saved and put back after drawing, so the shared Paint comes
            // back unchanged; paint must not be null.
            Shader restorePaintShader = paint.getShader();
            paint.setShader(fillShader);

            gphx.save();
            gphx.translate(left, top);
            gphx.drawRect(drawableBounds, paint);
            paint.setShader(restorePaintShader); //restore paint
            gphx.restore();

        } else {
            drawBitmapStretched(gphx, resource, left, top, right, bottom, paint);
        }
    }

    /**
     * Draw bitmap filling the rect, clipped to it.
     *
     * @param gphx        Canvas
     * @param resource    Resource
     */
    public static void drawBitmapFit(Canvas gphx, Bitmap resource, int left, int top, int right, int bottom, Paint paint) {

        // A null bitmap draws nothing and returns quietly.
        if (resource == null) {
            return;
        }

        int srcW = resource.getWidth();
        int srcH = resource.getHeight();
        int rectW = right - left;
        int rectH = bottom - top;

        gphx.save();
        // The clip cuts off the part of the scaled image that overflows, which gives a
        // cover-and-crop result.
        gphx.clipRect(left, top, right, bottom);

        // イメージは枠より横長で、枠の高さに合わせて拡縮しています。
        int diffHeightRatio = rectW * srcH - rectH * srcW;     // 長方形の縦横の比較
        if (diffHeightRatio < 0) {
            float scale = (float) rectH / srcH;
            gphx.translate(left + (rectW - (int) (srcW * scale)) / 2, top + (rectH - (int) (srcH * scale)) / 2);
            gphx.scale(scale, scale);

            // イメージは枠より縦長で、枠の幅に合わせて拡縮しています。
        } else {
            float scale = (float) rectW / srcW;
            gphx.translate(left + (rectW - (int) (srcW * scale)) / 2, top + (rectH - (int) (srcH * scale)) / 2);
            gphx.scale(scale, scale);
        }

        gphx.drawBitmap(resource, 0, 0, paint);
        gphx.restore();
    }

    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        // On API 19 and up, resolution is left entirely to getRealPathFromUri.
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKat) {
            path = getRealPathFromUri(context, uri);
        } else {

            if (uri != null) {
                String url = uri.toString();
                // The first ten characters of the Uri string are skipped, and a match of the
                // decoded prefix on the rest gives null without any query.
                String uriPath = url.substring(10, url.length());
                if (uriPath.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return null;
                }
            }

            String[] proj = {};
            // On older versions the content resolver is queried and only the first row is read;
            // the cursor is closed whether or not a row was found.
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndex(proj[0]);
                    path = cursor.getString(column_index);
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Bitmapの縦横を固定の倍率で変更します。
     *
     * @param bitmap 　対象画像
     * @return bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // Target sizes are truncated toward zero: 101x51 at 0.5 gives 50x25. A scale of 1 returns
        // the same instance through resizeBitmap's equal-size check.
        int gotoWidth = (int) (bitmap.getWidth() * scale);
        int gotoHeight = (int) (bitmap.getHeight() * scale);
        return resizeBitmap(bitmap, gotoWidth, gotoHeight);
    }

    /**
     * Rotate bitmap.
     *
     * @param degrees 　この値で回転の角度を指定
     * @return bitmap
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        // 回転行列を生成
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Builds a rotated copy with filtering; at 90 or 270 degrees the result's width and height
        // are swapped relative to the source.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Resize bitmap.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {
        // Any failure here gives null rather than an exception.
        if (bitmap == null) {
            Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }

        // An unchanged size returns the same instance, so recycling the input would also recycle
        // the result.
        if (reqWidth == bitmap.getWidth() && reqHeight == bitmap.getHeight()) {
            return bitmap;
        }
        try {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; a zero
            // target size makes createScaledBitmap throw IllegalArgumentException, which the
            // second catch turns into null.
            return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        } catch (OutOfMemoryError e) {
            //OOMが発生した場合の処理
            Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Set scale matrix.
     */
    public static void setScaleMatrix(Matrix outMatrix, int bitmapWidth, int bitmapHeight, int drawableLeft, int drawableTop, int drawableRight, int drawableBottom) {
        // The translation is set first and preScale is prepended, so a bitmap point is scaled and
        // then moved to drawableLeft,drawableTop.
        outMatrix.setTranslate(drawableLeft, drawableTop);
        // Each factor is the rectangle extent times 1.01 over the bitmap extent, worked in double:
        // a 100px-wide rectangle over a 50px bitmap gives 2.02.
        float dw = (float) ((drawableRight - drawableLeft) * 1.01 / bitmapWidth);
        float dh = (float) ((drawableBottom - drawableTop) * 1.01 / bitmapHeight);
        outMatrix.preScale(dw, dh);
    }

    public static Bitmap decodeFileWithRotation(String pathName, int reqWidth, int reqHeight) {
        try {
            Bitmap bmp;
            // EXIF rotation is read from the file path before decoding, because the decoded Bitmap
            // has no orientation metadata.
            int rotate = getExifRotation(pathName);

            // If decoding returns null and a rotation is needed, rotateBitmap throws; the catch
            // below turns that into null.
            bmp = decodeSampledBitmap(pathName, reqWidth, reqHeight);

            if (rotate == 0) {
                return bmp;
            } else {
                // 回転
                return BitmapUtils2.rotateBitmap(rotate, bmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {

        try {
            File fileByPath = new File(pathName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(fileByPath), null, options);

            int inSampleSize = 1;
            // The sample size doubles while halving again still leaves both sides at or above the
            // request, so it is always a power of two. For 4000x3000 with a 1000x1000 request, 2
            // gives 2000x1500; 4 would give 750 for the height, so decoding uses 2.
            while (options.outWidth / inSampleSize / 2 >= reqWidth && options.outHeight / inSampleSize / 2 >= reqHeight) {
                inSampleSize = inSampleSize * 2;
            }

            // New options clear inJustDecodeBounds so the second pass decodes pixels at the chosen
            // sample size.
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            return BitmapFactory.decodeStream(new FileInputStream(fileByPath), null, options);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

    }

    public static int getExifRotation(String imgPath) {

        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            int orientation = exif.getAttributeInt(StringDecoder.decode(new byte[]{}, new byte[]{}), ExifInterface.ORIENTATION_NORMAL);

            // Only the three pure rotations map to degrees; normal, mirrored or unknown
            // orientations, and an IOException, all leave 0.
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Every call logs the resulting rotation, including 0.
        AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + rotate);
        return rotate;
    }

    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] projection = {};

        try {
            // The finally block closes the cursor even when getColumnIndexOrThrow throws for a
            // missing column.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the decoded column
                // name is not in the result.
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @TargetApi(19)
    public static String getRealPathFromUri(Context context, Uri uri) {
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // Document Uris are classified by authority; any other Uri is sorted by scheme in the
        // branches further down.
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split on a decoded separator; element 0 is the type and
                // element 1 is the rest of the id.
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];

                // Only a type matching the decoded constant gives an external-storage path; any
                // other type falls through to null.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, new byte[]{}) + split[1];
                }
            }
            else if (isDownloadsDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri;
                try {
                    // The document id must parse as a long; a non-numeric id returns null instead
                    // of querying.
                    contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }

                return getDataColumn(context, contentUri, null, null);
            }
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));

                final String type = split[0];

                // The type picks the image, video or audio media table; an unknown type leaves the
                // Uri null, and the method then returns null.
                Uri contentUri = null;
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
                // The part of the id after the separator is bound as the single selection
                // argument.
                final String[] selectionArgs = new String[]{ split[1] };

                return contentUri == null ? null : getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {

            // When isGooglePhotosUri accepts the authority, the last path segment is returned
            // directly with no query.
            if (isGooglePhotosUri(uri))
                return uri.getLastPathSegment();

            return getDataColumn(context, uri, null, null);
        }
        else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            // For the second matching scheme, the Uri's own path is returned as is.
            return uri.getPath();
        }

        return null;
    }

    /**
     * Round corner bitmap
     */
    public static Bitmap roundCorners(Bitmap bitmap, float pixels) {
        if (bitmap == null) {
            return null;
        }

        // The output always matches the source size; pixels sets the corner radius on both axes.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // An opaque rounded rectangle is drawn as a mask; its grey colour never shows, because
        // SRC_IN keeps the source colour.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // SRC_IN keeps bitmap pixels only where the mask has alpha, so the corners outside the
        // rounded rectangle stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public static Bitmap cropRoundedThumbnail(Bitmap bitmap, float pixels, int gotoWidth, int gotoHeight) {

        if (bitmap == null) {
            return bitmap;
        }

        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        Rect newBounds = new Rect(0, 0, srcWidth, srcHeight);

        // The same covering ratio as centerCropBitmap is used, but the overflow is converted back
        // into source pixels to pick a source sub-rectangle. For 400x200 to 100x100, the ratio is
        // 0.5, shiftX is 400-200=200, halved to 100, and shiftY is 0, which gives bounds
        // (100,0,300,200).
        if (srcWidth != gotoWidth || srcHeight != gotoHeight) {
            float ratio = (float) gotoHeight / srcHeight;
            if (srcWidth * ratio < gotoWidth) {
                ratio = (float) gotoWidth / srcWidth;
            }
            float shiftX = srcWidth * ratio - gotoWidth;
            float shiftY = srcHeight * ratio - gotoHeight;
            if (shiftX > 0 || shiftY > 0) {
                shiftX = srcWidth - gotoWidth / ratio;
                if (shiftX > 0) {
                    shiftX = (int) shiftX / 2;
                } else {
                    shiftX = 0;
                }
                shiftY = srcHeight - gotoHeight / ratio;
                if (shiftY > 0) {
                    shiftY = (int) shiftY / 2;
                } else {
                    shiftY = 0;
                }
                // Equal margins are cut from both sides, so the window stays centred; with no
                // overflow the full source bounds are kept.
                newBounds.set((int) shiftX, (int) shiftY, srcWidth - (int) shiftX, srcHeight - (int) shiftY);
            }
        }

        Bitmap output = Bitmap.createBitmap(gotoWidth, gotoHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // drawBitmap scales the chosen source window into the whole output, and the rounded mask
        // then clips its corners.
        canvas.drawBitmap(bitmap, newBounds, rect, paint);

        return output;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        // True when the authority equals a decoded constant; it routes the Uri to the
        // external-storage branch of getRealPathFromUri.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        // True when the authority equals a decoded constant; it routes the Uri to the numeric-id
        // lookup in getRealPathFromUri.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        // True when the authority equals a decoded constant; getRealPathFromUri then returns the
        // last path segment instead of querying.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

}
