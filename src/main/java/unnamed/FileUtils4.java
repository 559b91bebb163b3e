/*
 * Static helpers for Android file work: deleting directories recursively, totalling sizes, reading
 * text, appending lines, creating a marker file, picking a cache path and saving bitmaps to a path
 * or to the shared image collection. The class holds no state, so the methods can be called in any
 * order. deleteDirectory calls deleteFile and itself, getFileSize and getFilteredSize call each
 * other to walk directories, and appendLog adds a timestamp before passing the line to
 * appendLineToFile. Many methods catch I/O exceptions and print or log them rather than throwing,
 * so callers learn of failure only through a boolean result or not at all.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FileUtils4 {



    // Delete a directory together with everything it contains
    public static boolean deleteDirectory(String dirPath) {
        // A null dirPath throws NullPointerException here, before any file check.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }

        File dirFile = new File(dirPath);

        // A missing path or a plain file returns false, so this cannot delete a single file; use
        // deleteFile for that.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        boolean flag = true;
        // listFiles returns null when the directory cannot be read; the children are then skipped
        // and the final delete still runs, failing if the directory is not empty.
        File[] files = dirFile.listFiles();
        if (files != null) {
            // Files go to deleteFile and subdirectories recurse depth-first. The first failure
            // stops the loop, so entries already removed stay gone and the rest remain: deletion
            // can be partial.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) break;
                } else {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) break;
                }
            }
        }

        if (!flag) return false;

        // File.delete removes only an empty directory, which is why this runs after the children
        // are cleared.
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }

    }



    // Size of a file, or of the directory entries accepted by the filter
    public static long getFilteredSize(File f, FilenameFilter filter) {
        // A null or missing file gives 0, and for a plain file the filter is ignored.
        long size = 0;
        if (f != null) {
            if (f.exists()) {
                if (!f.isDirectory()) {
                    size = f.length();
                } else {
                    File[] files = null;
                    // The filter applies only to this directory's direct entries. Nested
                    // directories go through getFileSize with a null filter, so everything below
                    // them is counted. Example: a.txt (10 bytes) plus sub/b (5 bytes), both
                    // accepted, gives 10 + 5 = 15.
                    files = f.listFiles(filter);
                    if (null != files) {
                        for (File file : files) {
                            size += getFileSize(file);
                        }
                    }
                }
            }
        }
        return size;
    }


    // read file string
    public static String readTextFile(String filePathName) {
        // A directory returns "" without being opened, and a missing or unreadable file also ends
        // with "" or with the lines read before the error.
        File file = new File(filePathName);
        String info = "";
        if (!file.isDirectory()) {
            InputStream fir = null;
            try {
                fir = new FileInputStream(file);
                InputStreamReader in = new InputStreamReader(fir);
                BufferedReader inputreader = new BufferedReader(in);
                String line = "";

                // readLine strips each line terminator and "\n" is appended, so "\r\n" endings
                // come back as "\n" and the result always ends with a newline unless it is empty.
                while ((line = inputreader.readLine()) != null) {
                    info += (line + "\n");
                }
            } catch (Exception e) {
                Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
            } finally {
                if (fir != null) {
                    try {
                        fir.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return info;
    }


    // make a dir if it doesn't exist. make a marker file if not exists
    public static void ensureDirWithMarkerFile(String directory) {
        final File f = new File(directory);
        // The result of mkdirs is ignored; if the directory cannot be made, createNewFile below
        // throws and the exception is only printed.
        if (!f.exists()) {
            f.mkdirs();
        }
        final File markerFile = new File(directory, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The existence check makes repeated calls harmless, because an existing marker is left
        // untouched.
        if (!markerFile.exists()) {
            try {
                markerFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // Get the cache directory path, preferring the external cache directory
    public static String getDiskCachePath(Context context) {
        String cachePath = null;
        // The external cache is tried when the storage state equals the decoded value or the
        // external storage is not removable.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null && externalCacheDir.exists()) {
                cachePath = externalCacheDir.getPath();
            }
        }
        // If the external cache is unavailable or missing, the internal cache is used; the result
        // is null if neither directory exists.
        if (TextUtils.isEmpty(cachePath)) {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null && cacheDir.exists()) {
                cachePath = cacheDir.getPath();
            }
        }
        return cachePath;
    }


    // Save a bitmap to the given file
    public static void saveBitmapToFile(Bitmap bitmap, String absoluteFile, Bitmap.CompressFormat _fileExtension) {
        // out is declared outside the try so the finally block can flush and close it. Quality 100
        // is passed to compress, and lossless PNG ignores that value.
        FileOutputStream out = null;
        try {
            File file = new File(absoluteFile);
            // Missing parent directories are created first, because createNewFile fails without
            // them.
            if (!file.exists()) {
                try {
                    File parentFile = file.getParentFile();
                    if (null != parentFile) {
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                    }
                    file.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //Bitmap compression
            //create file output stream object
            out = new FileOutputStream(absoluteFile);
            // Format of the compressed picture | Picture quality | Output stream
            bitmap.compress(_fileExtension, 100, out);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // FileOutputStream truncates any existing file, so a failed compress can leave it
            // empty or partly written.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * String.split reads the decoded delimiter as a regular expression and drops trailing empty
     * pieces. segments is never null; input made only of delimiters yields length 0 and returns
     * null, and a null path throws.
     */
    public static String  getLastPathSegment(String path) {
        String[] segments = path.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null != segments && segments.length > 0) {
            return segments[segments.length - 1];
        }
        return null;
    }


    /**
     * A null or blank path or a missing file returns false; otherwise File.delete decides the
     * result, and it also removes an empty directory.
     */
    public static boolean deleteFile(String path) {
        if (path != null && !"".equals(path.trim())) {
            File file = new File(path);
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }


    public static void appendLineToFile(String filePath,String content) {
        File file = new File(filePath);
        // A creation failure is only logged. Opening FileOutputStream in append mode below creates
        // the file anyway if that is still possible.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        BufferedWriter bw = null;
        try {
            // true selects append mode, which keeps the existing content. The writer uses the
            // default charset, and a null content throws at content.length(), where the catch
            // below handles it.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            //write contents
            bw.write(content, 0, content.length());
            bw.newLine(); // 换行
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
        } finally {
            if (bw!=null) {
                try {
                    // Closing flushes the buffer; without it the appended line may never reach the
                    // file.
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }


    public static void appendLog(String logPath,String logData) {
        // The line written is the timestamp, one space, then logData.
        String data = DateUtils.currentTimestamp() + " " + logData;
        FileUtils4.appendLineToFile(logPath,data);
    }


    /**
     * Nothing is saved without the permission checked below. The Q-and-later branch writes through
     * MediaStore; older versions write a file under external storage and then register it.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, boolean showToast, String displayName, Bitmap.CompressFormat compressFormat)
    {

        if (PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The resolver comes from AppContextHolder2's context, not from the context
                // parameter, which is used only for toasts here.
                ContentResolver resolver = AppContextHolder2.getContext().getContentResolver();
                ContentValues values = new ContentValues();
                // PNG gets one decoded MIME value; every other format gets the other.
                String mimeType = compressFormat == Bitmap.CompressFormat.PNG ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
                values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), displayName+StringDecoder.decode(new byte[]{}, new byte[]{})+mimeType);
                values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + mimeType);
                values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), displayName);
                values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Environment.DIRECTORY_PICTURES);
                // insert returns null when the row cannot be created, and a toast is then shown
                // instead.
                Uri insert = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (insert != null) {
                    // try-with-resources closes the stream. An IOException is swallowed, so a
                    // write failure shows nothing, and the success toast on this branch does not
                    // check showToast.
                    try (OutputStream os = resolver.openOutputStream(insert)) {
                        if (os != null) {
                            bitmap.compress(compressFormat, 100, os);
                            ToastHelper.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    } catch (IOException ignore) {
                    }
                } else {
                    ToastHelper.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            else
            {
                // The path is built from the external storage root and decoded pieces. Either
                // brand check may replace it, and if both match, the second path wins.
                File file = new File(Environment.getExternalStorageDirectory().getPath()+StringDecoder.decode(new byte[]{}, new byte[]{})+displayName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (Build.BRAND.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    file = new File(Environment.getExternalStorageDirectory().getPath()+StringDecoder.decode(new byte[]{}, new byte[]{})+displayName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                if (Build.BRAND.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    file = new File(Environment.getExternalStorageDirectory().getPath()+StringDecoder.decode(new byte[]{}, new byte[]{})+displayName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                try {
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // If the file cannot be opened, the FileNotFoundException is caught at the end
                    // of this block and nothing is registered.
                    FileOutputStream fos = new FileOutputStream(file);
                    // isSuccess only gates the toast; the MediaStore insert and the broadcast
                    // below run even when compress failed.
                    boolean isSuccess = bitmap.compress(compressFormat, 100, fos);

                    try {
                        fos.flush();
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (isSuccess) {
                        if (showToast) {
                            ToastHelper.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    try {
                        // The file's absolute path is inserted as a MediaStore row, and failures
                        // are only printed.
                        ContentValues values = new ContentValues();
                        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), file.getAbsolutePath());
                        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    context.sendBroadcast(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.fromFile(new File(file.getPath()))));

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without the permission, only a short toast is shown and no image is written.
            ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }




    // Get the size of a file
    public static long getFileSize(File file) {
        // A null filter counts every entry, and because getFilteredSize calls back here,
        // directories are summed recursively.
        return FileUtils4.getFilteredSize(file,null);
    }



}
