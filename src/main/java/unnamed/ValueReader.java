/*
 * Looks up a value for a key in three places: a text file, a content provider and the clipboard.
 * readCachedValue searches the file for a key-separator-value entry and otherwise falls back to
 * the Android ID, appending it to that file. Its result is cached for the process. The provider
 * and clipboard readers each take one record and return its second part only when the record
 * splits into exactly two parts whose first equals the key, else an empty string.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValueReader {

    private static final String separator = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String fileName = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Volatile for the double-checked lock below; once non-null, even empty, the file is not read
     * again.
     */
    private static volatile String cachedValue;

    /**
     * The key matters only on the call that fills the cache; later calls return that value
     * whatever key they pass.
     */
    public static String readCachedValue(Context context, String key) {
        if (cachedValue == null) {
            synchronized (ValueReader.class) {
                if (cachedValue == null) {
                    String tmp = key + separator;
                    String externalText = FileUtils3.readText(context, fileName);
                    // The key and separator enter the pattern as regex text, unquoted.
                    Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}) + tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Matcher matcher = pattern.matcher(externalText);
                    if (matcher.find()) {
                        String s = matcher.group();
                        if (!TextUtils.isEmpty(s)) {
                            // Newlines are removed before splitting on the separator; with key k,
                            // a match k + separator + v splits into [k, v] and yields v, and extra
                            // fields are ignored.
                            s = s.replace("\n", "");
                            String[] split = s.split(separator);
                            if (split.length >= 2)
                                cachedValue = split[1];
                        }
                    }
                    // Reached when nothing matched or the match had one field; the Android ID is
                    // then written as key, separator and ID on a new line, so a later file lookup
                    // finds it.
                    if (TextUtils.isEmpty(cachedValue)) {
                        cachedValue = DeviceInfo2.getAndroidId(context);
                        if (!TextUtils.isEmpty(cachedValue)) {
                            tmp = tmp + cachedValue;
                            FileUtils3.appendExternalText(context, fileName, tmp, "\n");
                        }
                    }
                }
            }
        }
        return cachedValue;
    }


    public static String readFromProvider(Context context, String key) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
        uri = Uri.withAppendedPath(uri, "");
        Cursor cursor = null;
        String tmp = "";
        try {
            // Only the first row and one named column are read.
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String read = cursor.getString(columnIndex);
                String[] split = read.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (split != null && split.length == 2) {
                    String k = split[0];
                    if (!TextUtils.isEmpty(k) && k.equals(key)) {
                        tmp = split[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tmp;
    }

    public static String readFromClipboard(Context context, String key) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                // Only the first item of the primary clip is checked, and only its text.
                ClipData.Item item = primaryClip.getItemAt(0);
                CharSequence text = item.getText();
                if (text != null) {
                    String read = text.toString();
                    String[] split = read.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A clip that does not split into exactly two parts, or whose first part
                    // differs from key, falls through to the empty result.
                    if (split != null && split.length == 2) {
                        String k = split[0];
                        if (!TextUtils.isEmpty(k) && k.equals(key)) {
                            return split[1];
                        }
                    }
                }
            }
        }
        return "";
    }

}
