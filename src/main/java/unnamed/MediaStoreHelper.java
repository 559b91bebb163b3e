/*
 * Looks up and creates rows in the MediaStore images and downloads collections under scoped
 * storage, through the ContentResolver of the context held by AppContextHolder2. Both insert
 * methods first run the same kind of lookup as their matching query method and return the uri of
 * the first row found; only when nothing is found do they insert a new row. deleteDownload reuses
 * queryDownload to find its target. Each method closes its cursor, when it got one, before
 * returning, and the class is marked as needing Android Q.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

/**
 * 使用分区存储时使用MediaStore读写的辅助类
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class MediaStoreHelper {

    /**
     * Base collection uris: a row id found by a lookup is appended to one of them to build the
     * single-item uri that callers receive.
     */
    private static final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final Uri downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

    /**
     * 新增图片，若存在相同图片，则直接返回Uri
     */
    public static Uri insertImage(String mimeType, String displayName, String subDir) {
        Context context = AppContextHolder2.getContext();
        ContentResolver resolver = context.getContentResolver();
        // The selection text comes from StringDecoder and the argument array is empty, so whatever
        // decides that an image already exists must be written into the selection itself.
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] selectionArgs = new String[]{};
        Cursor query = resolver.query(imagesUri, new String[]{}, selection, selectionArgs, null);
        Uri uri = null;
        // moveToFirst is false for an empty cursor, which leaves uri null and lets the insert go
        // ahead. Only the first row is used, and its column 0 is read as the row id, so an id of
        // 42 gives imagesUri with 42 appended.
        if (query != null && query.moveToFirst()) {
            long id = query.getLong(0);
            uri = ContentUris.withAppendedId(imagesUri, id);
            String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + uri;
        }
        // The provider may return null instead of a cursor, so the close is guarded. It runs after
        // the id has been read, because the cursor is no longer usable once closed.
        if (query != null) {
            query.close();
        }
        if (uri != null) {//存在相同的图片
            return uri;
        }
        // The column keys and the fourth value come from StringDecoder. Whatever insert returns,
        // including null, goes straight back to the caller.
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mimeType);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), displayName);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subDir);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return resolver.insert(imagesUri, values);
    }

    /**
     * 查询图片
     */
    public static Uri queryImage(String displayName) {
        // Runs the same lookup as the first half of insertImage but never inserts. It returns null
        // when there is no match or no cursor.
        Context context = AppContextHolder2.getContext();
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] selection1 = new String[]{};
        ContentResolver resolver = context.getContentResolver();
        Cursor query = resolver.query(imagesUri, new String[]{}, selection, selection1, null);
        Uri uri = null;
        if (query != null && query.moveToFirst()) {
            long id = query.getLong(0);
            uri = ContentUris.withAppendedId(imagesUri, id);
            String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + uri;
        }
        if (query != null) {
            query.close();
        }
        return uri;
    }

    /**
     * 插入Downloads媒体库
     */
    public static Uri insertDownload(String displayName, String mimeType, String subDir, String oppoSpecialRelativePath) {
        Context context = AppContextHolder2.getContext();
        ContentResolver resolver = context.getContentResolver();
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] selectionArgs = new String[]{};
        // Runs the same existing-row check as insertImage, this time against the downloads
        // collection.
        Cursor query = resolver.query(downloadsUri, new String[]{}, selection, selectionArgs, null);
        Uri uri = null;
        if (query != null && query.moveToFirst()) {
            long id = query.getLong(0);
            uri = ContentUris.withAppendedId(downloadsUri, id);
            String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + uri;
        }
        if (query != null) {
            query.close();
        }
        if (uri != null) {
            return uri;
        }
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), displayName);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mimeType);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subDir);
        // The fourth caller value is stored under its own decoded key, so all four parameters end
        // up in the new downloads row.
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), oppoSpecialRelativePath);
        return resolver.insert(downloadsUri, values);
    }

    /**
     * Read-only lookup shared with deleteDownload. It returns the first match in downloads as an
     * item uri, or null.
     */
    public static Uri queryDownload(String displayName) {
        Context context = AppContextHolder2.getContext();
        ContentResolver resolver = context.getContentResolver();
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] selectionArgs = new String[]{};
        Cursor query = resolver.query(downloadsUri, new String[]{}, selection, selectionArgs, null);
        Uri uri = null;
        if (query != null && query.moveToFirst()) {
            long id = query.getLong(0);
            uri = ContentUris.withAppendedId(downloadsUri, id);
            String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + uri;
        }
        if (query != null) {
            query.close();
        }
        return uri;
    }

    public static void deleteDownload(String displayName) {
        Context context = AppContextHolder2.getContext();
        ContentResolver resolver = context.getContentResolver();
        // Resolves the row through queryDownload and deletes that single item uri with no extra
        // selection. If nothing is found, nothing is deleted.
        Uri uri = queryDownload(displayName);
        if (uri != null) {
            resolver.delete(uri, null, null);
        }
    }

}
