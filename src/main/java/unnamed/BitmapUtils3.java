/*
 * Static helpers that draw, resize and round bitmaps and resolve content URIs to file paths. Each
 * canvas helper saves the canvas, translates and scales it, draws, then restores it, so the
 * caller's canvas state comes back unchanged; drawScaled picks among them by a mode constant.
 * Decoding runs through decodeRotatedBitmap, which reads a rotation from EXIF, decodes at a
 * power-of-two sample size and rotates the result. Path lookup goes from getRealPathFromUri to
 * getDocumentPath, which sorts document URIs by authority and reads one column through
 * getDataColumn.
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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils3 {
    /**
     * Mode values accepted by drawScaled; any other value draws nothing for a bitmap drawable.
     */
    public static final int MODE_TILE = 0;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_CENTER_INSIDE = 2;

    /*将源尺寸映射到从(targetX, targetY)到(targetWidth, targetHeight)的区域，并略微放大1%*/
    public static void setScaleMatrix(Matrix matrix, int sourceWidth,
            int sourceHeight, int targetX, int targetY,
            int targetWidth, int targetHeight) {
        // The translate is set first and the scale pre-concatenated, so source points are scaled
        // and then shifted to (targetX, targetY); with a 100x50 source and a target from 0,0 to
        // 200,100, both factors come out as 2.02.
        matrix.setTranslate(targetX, targetY);
        matrix.preScale((float) ((targetWidth - targetX) * 1.01 / sourceWidth),
                (float) ((targetHeight - targetY) * 1.01 / sourceHeight));
    }

    /**
     * Renders mainDrawable at its intrinsic size into a new ARGB bitmap and draws frontDrawable
     * over it near the top-right corner, inset 5 dp from the top and right edges; both drawables
     * keep the bounds set here. A drawable with no intrinsic size (-1) makes createBitmap throw.
     */
    public static Drawable overlayDrawable(Context context, Drawable mainDrawable, Drawable frontDrawable) {
        int height = mainDrawable.getIntrinsicHeight();
        int width = mainDrawable.getIntrinsicWidth();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas bitCanvas = new Canvas(output);
        int frontHeight = frontDrawable.getIntrinsicHeight();
        int frontWidth = frontDrawable.getIntrinsicWidth();

        mainDrawable.setBounds(0, 0, width, height);
        mainDrawable.draw(bitCanvas);

        // save/restore limits the translation to the front drawable, so the canvas returns to its
        // original origin.
        bitCanvas.save();
        // Example: a 100 px main, a 20 px front and 5 dp = 10 px put the front at x 70, y 10,
        // leaving a 10 px gap on the right.
        bitCanvas.translate(width - frontWidth - DensityUtils.dpToPx(5f), DensityUtils.dpToPx(5f));
        frontDrawable.setBounds(0, 0, frontWidth, frontHeight);
        frontDrawable.draw(bitCanvas);
        bitCanvas.restore();
        BitmapDrawable drawable = new BitmapDrawable(output);
        // Matching the target density to the screen keeps the bitmap drawn at its pixel size
        // instead of being rescaled from the default density.
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return drawable;
    }

    /**
     * Fills the area (x, y)-(right, bottom) with repeated copies of src; when src is larger than
     * the area on either axis it falls back to drawStretched, so an oversized bitmap is scaled to
     * fit rather than cropped.
     */
    public static void drawTiled(Canvas c, Bitmap src, int x, int y,
            int right, int bottom, Paint p) {
        int w = right - x;
        int h = bottom - y;
        if (src.getWidth() > w || src.getHeight() > h) {
            drawStretched(c, src, x, y, right, bottom, p);
            return;
        }

        // The rect sits at the local origin because the canvas is translated to (x, y) below; this
        // also anchors the repeat pattern at the area's top-left corner.
        Rect sourceRect = new Rect(0, 0, w, h);

        // The caller's previous shader is saved and put back afterwards; otherwise the shared
        // Paint would keep tiling on later draws.
        Shader lastShader = p.getShader();
        Shader tileShader = new BitmapShader(src, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        p.setShader(tileShader);
        c.save();
        c.translate(x, y);
        c.drawRect(sourceRect, p);
        p.setShader(lastShader);
        c.restore();
    }

    /**
     * Scales src separately on each axis to fill the area exactly, so the aspect ratio is not
     * kept; e.g. a 50x50 bitmap in a 200x100 area is scaled by 4 and 2.
     */
    public static void drawStretched(Canvas c, Bitmap src, int x, int y,
            int right, int bottom, Paint p) {
        float scaleX = (float) (right - x) / src.getWidth();
        float scaleY = (float) (bottom - y) / src.getHeight();

        c.save();
        c.translate(x, y);
        c.scale(scaleX, scaleY);
        c.drawBitmap(src, 0.f, 0.f, p);
        c.restore();
    }

    /**
     * Returns a width x height bitmap with corners of radius roundPx, filled center-crop style:
     * the source region is trimmed evenly on the overflowing axis to match the target shape, then
     * scaled into the output. A null photo is returned as is.
     */
    public static Bitmap cropRoundedBitmap(Bitmap photo, float roundPx, int width, int height) {
        if (photo == null)
            return  photo;

        int bitWidth = photo.getWidth();
        int bitHeight = photo.getHeight();

        Rect sourceRect = new Rect(0, 0, bitWidth, bitHeight);
        if (bitWidth != width || bitHeight != height) {
            //加载出来的图片和需要的图片大小不一致，将图片拉伸或者缩小
            float scale = height / (float) bitHeight;

            // scale starts as the height ratio and switches to the width ratio when that would
            // leave the width short, so it ends as the larger ratio and the scaled image covers
            // the target on both axes.
            if (bitWidth * scale < width) {
                scale = width / (float) bitWidth;
            }
            // The source region is narrowed only when the scaled image overflows a side; dst and
            // dsth are the overflow in source pixels, split evenly between both sides. Example:
            // 400x200 into 100x100 gives scale 0.5, dst 200, x0 100, y0 0, so source columns
            // 100..300 are used.
            if (bitWidth * scale - width > 0 || bitHeight * scale - height > 0) {
                int x0, y0;
                float dst = bitWidth - width / scale;
                if (dst > 0) {
                    x0 = (int) dst / 2;
                } else {
                    x0 = 0;
                }
                float dsth = bitHeight - height / scale;
                if (dsth > 0) {
                    y0 = (int) dsth / 2;
                } else {
                    y0 = 0;
                }
                sourceRect.set(x0, y0, bitWidth - x0, bitHeight - y0);
            }
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // The canvas is cleared to transparent, then an opaque rounded rectangle is drawn as a
        // mask; its colour never shows, because SRC_IN keeps photo pixels only where the mask is
        // opaque and leaves the corners transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // Set only after the mask is drawn, so the mode applies to the photo draw alone.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // drawBitmap scales sourceRect into the full output rect; this is where the resizing
        // happens.
        canvas.drawBitmap(photo, sourceRect, rect, paint);
        return output;
    }

    /**
     * Same as overlayDrawable, but frontDrawable is drawn at the top-left origin with no inset.
     */
    public static Drawable overlayDrawableSimple(Context context, Drawable mainDrawable, Drawable frontDrawable) {
        int height = mainDrawable.getIntrinsicHeight();
        int width = mainDrawable.getIntrinsicWidth();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas bitCanvas = new Canvas(output);
        int frontHeight = frontDrawable.getIntrinsicHeight();
        int frontWidth = frontDrawable.getIntrinsicWidth();

        mainDrawable.setBounds(0, 0, width, height);
        mainDrawable.draw(bitCanvas);

        frontDrawable.setBounds(0, 0, frontWidth, frontHeight);
        frontDrawable.draw(bitCanvas);
        BitmapDrawable drawable = new BitmapDrawable(output);
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return drawable;
    }

    /**
     * Decodes the file in two passes: first only its dimensions, then its pixels at a power-of-two
     * sample size. Returns null when the file cannot be opened or read.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        try {
            File file = new File(pathName);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeStream fill outWidth and outHeight without allocating
            // pixels, so bitmap is null after this call.
            opts.inJustDecodeBounds = true;
            // 在解析创建Bitmap时，使用InputStream
            FileInputStream boundsStream = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(boundsStream, null , opts);
            boundsStream.close();

            // Calculate inSampleSize
            // 在不小于目标尺寸的前提下按2的倍数取样
            int sampleSize = 1;
            // Doubling stops before either side would drop below the request. Example: a 4000x3000
            // image with a 1000x700 request reaches sampleSize 4 (4000/8 = 500 stops the loop),
            // giving a 1000x750 bitmap.
            while (opts.outWidth / sampleSize / 2 >= reqWidth
                    && opts.outHeight / sampleSize / 2 >= reqHeight) {
                sampleSize *= 2;
            }

            // Decode bitmap with inSampleSize set
            BitmapFactory.Options opts2 = new BitmapFactory.Options();
            // A fresh Options object leaves inJustDecodeBounds off, so this pass allocates pixels.
            opts2.inSampleSize = sampleSize;
            // 在解析创建Bitmap时，使用InputStream
            FileInputStream bitmapStream = new FileInputStream(file);
            // A second stream is opened because the first was read and closed by the bounds pass.
            bitmap = BitmapFactory.decodeStream(bitmapStream, null , opts2);
            bitmapStream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a new bitmap rotated clockwise by orientation degrees; with a matrix, createBitmap
     * sizes the result to the rotated bounds, so 90 or 270 swaps width and height, and filter true
     * smooths the resampling.
     */
    public static Bitmap rotateBitmap(int orientation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation); //旋转orientation角度
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * Scales bmp uniformly so it covers the whole area, centres it and clips the overflow to the
     * area, enlarging as well as shrinking. A null bitmap draws nothing.
     */
    public static void drawFitCenter(Canvas canvas, Bitmap bmp, int leftMargin, int topMargin, int rightMarign, int bottomMargin, Paint paint) {
        if (bmp == null) {
            return;
        }
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        int drawWidth = rightMarign - leftMargin;
        int drawHeight = bottomMargin - topMargin;
        canvas.save();
        canvas.clipRect(leftMargin, topMargin, rightMarign, bottomMargin);
        float scale = 0.0f;
        // Cross-multiplying compares aspect ratios without dividing. Example: a 200x100 bitmap in
        // a 100x100 area gives 10000 < 20000, so scale is 1, the bitmap is drawn 200 wide from x
        // -50, and the clip trims 50 px on each side.
        if (drawWidth * bmpHeight < drawHeight * bmpWidth) {
            scale = drawHeight / (float) bmpHeight;
            // The translation comes before the scale, so the centring offset is in area pixels,
            // computed from the truncated scaled size.
            canvas.translate(leftMargin + (drawWidth - (int) (bmpWidth * scale)) / 2, topMargin + (drawHeight - (int) (bmpHeight * scale)) / 2);
            canvas.scale(scale, scale);
        } else {
            scale = drawWidth / (float) bmpWidth;
            canvas.translate(leftMargin + (drawWidth - (int) (bmpWidth * scale)) / 2, topMargin + (drawHeight - (int) (bmpHeight * scale)) / 2);
            canvas.scale(scale, scale);
        }
        canvas.drawBitmap(bmp, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Draws bmp centred at its own size when it fits on both axes; otherwise it is scaled down
     * uniformly until it fits inside. Unlike drawFitCenter, it never enlarges and does not clip.
     */
    public static void drawCenterInside(Canvas canvas, Bitmap bmp, int leftMargin, int topMargin, int rightMarign, int bottomMargin, Paint paint) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        int drawWidth = rightMarign - leftMargin;
        int drawHeight = bottomMargin - topMargin;

        canvas.save();

        float scale = 0.0f;
        boolean isSmall = false;

        // 如果图片小于或等于显示区域，则居中即可
        if (bmpWidth <= drawWidth && bmpHeight <= drawHeight) {
            scale = 1.0f;
            isSmall = true;
        }

        if (isSmall) {
            // Integer division centres the unscaled bitmap; e.g. 50x30 in a 100x100 area at 0,0
            // lands at (25, 35).
            canvas.translate(leftMargin + (drawWidth - bmpWidth) / 2,
                    topMargin + (drawHeight - bmpHeight) / 2);
        } else {
            // 图片宽与显示宽的比值大于显示宽与图片高的，则宽度越大越超出显示范围，图片需要缩放的倍数越大
            if (drawWidth * bmpHeight > drawHeight * bmpWidth) {
                // Height is the limit here; e.g. a 100x300 bitmap in 100x100 is scaled by 1/3 to
                // about 33 wide and offset 33 px from the left.
                scale = drawHeight / (float) bmpHeight;
                canvas.translate(leftMargin + (drawWidth - (int) (bmpWidth * scale)) / 2,
                        topMargin + (drawHeight - (int) (bmpHeight * scale)) / 2);
                canvas.scale(scale, scale);
            } else {
                // Width is the limit here; e.g. a 300x100 bitmap in 100x100 is scaled by 1/3 to
                // about 100x33, placed 33 px down.
                scale = drawWidth / (float) bmpWidth;
                canvas.translate(leftMargin + (drawWidth - (int) (bmpWidth * scale)) / 2,
                        topMargin + (drawHeight - (int) (bmpHeight * scale)) / 2);
                canvas.scale(scale, scale);
            }
        }

        canvas.drawBitmap(bmp, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Reads an integer EXIF attribute, defaulting to 1, and maps only the ExifInterface rotate-90,
     * 180 and 270 values to degrees; any other value or an unreadable file gives 0. The result is
     * logged before it is returned.
     */
    public static int getExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;

        try {
            // A failed read leaves exif null, so the method returns 0 rather than throwing.
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (exif != null) {
            int orientation = exif.getAttributeInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}), 1);
            // We only recognize a subset of orientation tag values.
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        Log.e(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{},
                new byte[]{}) + degree);
        return degree;
    }

    /**
     * Chains the EXIF degree, a sampled decode and a rotation when needed. Any exception,
     * including one from rotating a null bitmap after a failed decode, is caught and null
     * returned.
     */
    public static Bitmap decodeRotatedBitmap(String pathName, int reqWidth, int reqHeight) {
        try {
            // The degree is read from the file itself, since BitmapFactory does not apply EXIF
            // orientation to the decoded pixels.
            int degree = getExifOrientation(pathName);
            Bitmap bitmap = decodeSampledBitmap(pathName, reqWidth, reqHeight);
            if(degree != 0) {
                bitmap = rotateBitmap(degree, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority matches this provider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // equals is called on the fixed string, so a URI with no authority gives false instead of
        // throwing.
        return StringDecoder.decode(new byte[]{},
                new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority matches this provider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return StringDecoder.decode(new byte[]{},
                new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority matches this provider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return StringDecoder.decode(new byte[]{},
                new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority matches this provider.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        return StringDecoder.decode(new byte[]{},
                new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * 查询uri，返回第一行中该列的值，没有结果时返回null
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // The cursor is closed in finally on every path, including the return inside the try and
        // any exception from the query or column lookup, which still reaches the caller.
        Cursor cursor = null;
        final String column = StringDecoder.decode(new byte[]{},
                new byte[]{});
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider does not
                // return the requested column.
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * KITKAT 即Android4.4的API版本
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getDocumentPath(Context context, Uri uri) {
        // Document URIs are sorted by provider authority; other URIs go by scheme, one reading a
        // column through the resolver and one returning the raw path. Anything unmatched,
        // including a document type that none of the branches handles, falls through to null.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String selection = null;
        String[] selectionArgs = null;

        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The id is split on a fixed separator into a type (split[0]) and a remainder
                // (split[1]); an id without the separator has no split[1], so reading it throws
                // ArrayIndexOutOfBoundsException.
                final String[] split = docId.split(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                final String type = split[0];
                if (StringDecoder.decode(new byte[]{},
                        new byte[]{}).equalsIgnoreCase(type)) {
                    // Only the matching type resolves, to the external storage root plus a fixed
                    // separator and the remainder; other types return null.
                    return Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                try {
                    // The id is expected to be numeric; Long.valueOf throws on any other id, and
                    // the method then returns null instead of querying.
                    uri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode(new byte[]{},
                            new byte[]{})), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
                // The appended id already names the row, so no selection is needed.
                selection = null;
                selectionArgs = null;
                return getDataColumn(context, uri, selection, selectionArgs);
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                final String type = split[0];
                Uri contentUri = null;
                // type picks the images, video or audio table; any other type leaves contentUri
                // null, and the method returns null without a query.
                if (StringDecoder.decode(new byte[]{},
                        new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{},
                        new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{},
                        new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // split[1] is passed as the selection's only argument.
                selection = StringDecoder.decode(new byte[]{},
                        new byte[]{});
                selectionArgs = new String[] {
                        split[1]
                };
                return contentUri == null ? null : getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if (StringDecoder.decode(new byte[]{},
                new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            // For this authority the last path segment is returned directly, without a query.
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            return getDataColumn(context, uri, null, null);
        }
        else if (StringDecoder.decode(new byte[]{},
                new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            // For this scheme the URI's path is returned as is.
            return uri.getPath();
        }
        return null;
    }

    /**
     * Uses the same mask and SRC_IN technique as cropRoundedBitmap, but keeps the bitmap's own
     * size and draws it unscaled; null in gives null out.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        if (bitmap == null) {
            return null;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public static String getRealPathFromUri(Context context, Uri contentUri) {
        // 4.4及以上系统使用这个方法处理图片 相册图片返回的不再是真实的Uri,而是分装过的Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19 on, all the work is delegated to getDocumentPath, and the code below is
            // not reached.
            return BitmapUtils3.getDocumentPath(context, contentUri);
        }
        if (contentUri != null) {
            String uriStr = contentUri.toString();
            // The first 10 characters of the URI string are skipped before the comparison with a
            // fixed prefix; a match returns null without a query.
            String path = uriStr.substring(10, uriStr.length());
            if (path.startsWith(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                return null;
            }
        }
        String[] proj = {
                StringDecoder.decode(new byte[]{},
                        new byte[]{})
        };
        String img_path = null;
        Cursor cursor = context
                .getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            // 将光标移至开头 ，这个就是光标移动到的第一个位置
            if (cursor.moveToFirst()) {
                // 最后根据索引值获取图片路径
                img_path = cursor.getString(cursor.getColumnIndex(proj[0]));
            }
            // The cursor is closed whether or not a row was found; the result is null when there
            // is no cursor or no row.
            cursor.close();
        }
        return img_path;
    }

    /**
     * Returns a width x height bitmap that covers the target and crops the overflow evenly from
     * both sides, scaling pixels with a matrix rather than through a source rect. A null photo, or
     * one already at the target size, is returned as the same instance.
     */
    public static Bitmap centerCropBitmap(Bitmap photo, int width, int height) {
        if (photo == null)
            return  photo;

        int bitWidth = photo.getWidth();
        int bitHeight = photo.getHeight();

        if (bitWidth == width && bitHeight == height) {
            return photo;
        }
        // 加载出来的图片和需要的图片大小不一致，将图片拉伸或者缩小
        // 应该选择尽可能大的一个倍数
        float scale = height / (float) bitHeight;
        // As in cropRoundedBitmap, the larger of the two ratios is kept so both sides reach the
        // target.
        if (bitWidth * scale < width) {
            scale = width / (float) bitWidth;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        float dst = bitWidth * scale - width;
        // When neither side overflows, as with matching aspect ratios, the scaled bitmap is
        // returned without cropping.
        if (!(dst > 0) && !(bitHeight * scale - height > 0)) {
            return Bitmap.createBitmap(photo, 0, 0, bitWidth, bitHeight, matrix, true);
        }
        // 需要裁切
        Bitmap scaled = Bitmap.createBitmap(photo, 0, 0, bitWidth, bitHeight, matrix, true);
        // Example: 400x200 to 100x100 gives scale 0.5, a 200x100 scaled bitmap, dst 100, x0 50 and
        // y0 0, so columns 50..150 are kept.
        int x0 = dst > 0 ? (int) dst / 2 : 0;
        float dsth = bitHeight * scale - height;
        return Bitmap.createBitmap(scaled, x0, dsth > 0 ? (int) dsth / 2 : 0, width, height);
    }

    /**
     * Bitmap drawables are drawn by the routine that mode selects; a null or recycled bitmap, an
     * unknown mode, or any drawable other than a nine-patch draws nothing. Nine-patches ignore
     * mode and stretch through their own bounds.
     */
    public static void drawScaled(Canvas c, Drawable drawable, int mode, int x, int y, int right, int bottom, Paint p) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap src = ((BitmapDrawable) drawable).getBitmap();
            // Drawing a recycled bitmap throws, so such a bitmap is skipped.
            if (src != null && !src.isRecycled()) {
                switch (mode) {
                    case MODE_TILE:
                        drawTiled(c, src, x, y, right, bottom, p);
                        break;
                    case MODE_STRETCH:
                        drawStretched(c, src, x, y, right, bottom, p);
                        break;
                    case MODE_CENTER_INSIDE:
                        drawCenterInside(c, src, x, y, right, bottom, p);
                        break;
                }
            }
        } else if (drawable instanceof NinePatchDrawable) {
            // setBounds changes the drawable itself, so it keeps these bounds after the call.
            drawable.setBounds(x, y, right, bottom);
            drawable.draw(c);
        }
    }

}
