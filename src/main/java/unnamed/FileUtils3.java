package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils3 {
    /**
     * Joins the storage root, the decoded folder name and the file name when readExternalText and
     * writeExternalFile build their paths.
     */
    public static final String pathSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Reference string that isNotDefault compares against.
     */
    private static String sentinel = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String appFolderName = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Result holder filled by getExternalStorageInfo; both fields are byte counts, each computed
     * as a block count times the block size.
     */
    public static class StorageInfo {
        public long freeBytes;
        public long totalBytes;
    }

    /**
     * Returns true when param1 differs from the decoded sentinel by String.equals; a null param1
     * throws NullPointerException because equals is called on it.
     */
    public static  boolean isNotDefault(String param1) {
        return param1.equals(sentinel)==false;
    }

    /**
     * lastIndexOf(46) finds the last '.', so "a.b.C" gives "a.b"; a name with no dot gives ""
     * rather than the input.
     */
    public static  String getPackagePrefix(String qualifiedName) {
        int dotIndex = qualifiedName.lastIndexOf(46);
        if (dotIndex == -1) {
            return "";
        }
        return qualifiedName.substring(0, dotIndex);
    }

    /**
     * Searches for the last '/' (char 47), so "/sdcard/x.txt" gives "x.txt"; a path with no slash
     * gives "" rather than the whole name, and a path ending in '/' also gives "".
     */
    public static  String getFileName(String path) {
        int slashIndex = path.lastIndexOf(47);
        if (slashIndex == -1) {
            return "";
        }
        return path.substring(slashIndex + 1);
    }

    /**
     * Takes everything after the last '.', so "a.tar.gz" gives "gz", "noext" gives "" and "name."
     * gives "".
     */
    public static  String getExtension(String fileName) {
        int dotIndex = fileName.lastIndexOf(46);
        if (dotIndex == -1) {
            return "";
        }
        return fileName.substring(dotIndex + 1, fileName.length());
    }

    /**
     * Cuts at the last '.', so "a.tar.gz" becomes "a.tar" and ".hidden" becomes ""; null, empty or
     * dot-free input is returned unchanged.
     */
    public static  String stripExtension(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int dotIndex = fileName.lastIndexOf(46);
    
            if ((dotIndex > -1) && (dotIndex < (fileName.length()))) {
                return fileName.substring(0, dotIndex);
            }
    
        }
    
        return fileName;
    }

    /**
     * Unlike getExtension, this returns the whole input when there is no usable suffix: "noext"
     * and "name." both come back unchanged because the dot must be followed by at least one
     * character, while "a.txt" gives "txt".
     */
    public static  String getFileSuffix(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int dotIndex = fileName.lastIndexOf(46);

            if ((dotIndex > -1) && (dotIndex < (fileName.length() - 1))) {
                return fileName.substring(dotIndex + 1);
            }

        }

        return fileName;
    }

    /**
     * Keeps everything before the last '/', so "/sdcard/x.txt" gives "/sdcard" and "/x" gives "";
     * a path with no slash at all also gives "".
     */
    public static  String getParentDirectory(String path) {
        int slashIndex = path.lastIndexOf(47);
        if (slashIndex == -1) {
            return "";
        }
        return path.substring(0, slashIndex);
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Reads the whole file at storage root + separator + decoded folder + separator + fileName and
     * decodes it as UTF-8; context is not used. Returns "" when the file cannot be read or an
     * IOException occurs, and the finally block closes the stream on every path.
     */
    public static  String readExternalText(Context context, String fileName) {
        FileInputStream inputStream = null;
        try {
            String file = Environment.getExternalStorageDirectory().getPath();
            // Uses the same layout that writeExternalFile builds, which is what lets text written
            // there be read back here.
            file = file + pathSeparator + StringDecoder.decode(new byte[]{}, new byte[]{}) + pathSeparator + fileName;
            File targetFile = new File(file);
            File parentFile = targetFile.getParentFile();
            // Creates missing parent directories even though this is a read, so a first read of an
            // absent file leaves the folder in place and then returns "" at the canRead check.
            if (!(parentFile == null || parentFile.exists())) {
                parentFile.mkdirs();
            }
            if (!targetFile.canRead()) {
                return "";
            }
            inputStream = new FileInputStream(targetFile);
            // The buffer is sized from File.length() cast to int and filled by a single read call,
            // so the text is whatever that one call returns within that size.
            byte[] buffer = new byte[((int) targetFile.length())];
            inputStream.read(buffer);
            String text = new String(buffer, StandardCharsets.UTF_8);
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + file
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + text);
            return text;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Alias of readExternalText with the same path rules and results.
     */
    public static  String readText(Context context, String fileName) {
        return readExternalText(context,fileName);
    }

    /**
     * Overwrites the file under the external app folder with content; appendContent is passed as
     * "" because it is ignored when append is false.
     */
    public static  boolean writeExternalText(Context context, String fileName, String content) {
        return writeExternalTextFile(context,fileName,content,false,"");
    }

    /**
     * Adds content followed by appendContent to the end of the existing file, so content "a" with
     * appendContent "b" adds "ab".
     */
    public static  boolean appendExternalText(Context context, String fileName, String content, String appendContent) {
        return writeExternalTextFile(context,fileName,content,true,appendContent);
    }

    /**
     * A trailing separator is added first so that "dir" and "dir/" name the same File. Children
     * are removed depth-first, and the walk stops at the first child that fails, returning false
     * without deleting the directory itself. An empty directory is simply deleted, and a missing
     * path or a plain file returns false.
     */
    public static  boolean deleteDirectory(String dirPath) {
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File file = new File(dirPath);
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            boolean success = true;
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isFile()) {
                    success = deleteFile(listFiles[i].getAbsolutePath());
                    if (!success) {
                        break;
                    }
                } else {
                    success = deleteDirectory(listFiles[i].getAbsolutePath());
                    if (!success) {
                        break;
                    }
                }
            }
            if (!success) {
                return false;
            }
            return file.delete();
        }
        return false;
    }

    /**
     * Deletes only the direct children through deleteFile, ignoring each result, and then the
     * entry itself. A subdirectory that still holds files is not emptied, so its delete fails and
     * so does the final delete of the parent. A plain file path skips the loop and is deleted
     * directly.
     */
    public static  boolean deleteFlat(String path) {
        if (path == null || "".equals(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteFile(child.getAbsolutePath());
            }
        }
        return file.delete();
    }

    /**
     * Probes an asset by opening it: a successful open means it exists, and any exception,
     * including a missing asset, gives false.
     */
    public static  boolean existsInAssets(Context context, String fileName) {
        boolean exists;
        InputStream assetStream = null;
        try {
            AssetManager assets = context.getAssets();
            assetStream = assets != null ? assets.open(fileName) : null;
            exists = true;
        } catch (Exception e) {
            e.printStackTrace();
            exists = false;
        }
        // Closes the probe stream at once, because only the success of the open mattered.
        if (assetStream != null) {
            try {
                assetStream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Logs the checked name whatever the result.
        Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + fileName);
        return exists;
    }

    /**
     * Removes the file with the decoded name inside dirPath if present; createNoMediaFile creates
     * that same file.
     */
    public static  void deleteNoMediaFile(String dirPath) {
        File file = new File(dirPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false for a null, blank or missing path; otherwise returns the result of
     * File.delete, which is false for a non-empty directory.
     */
    public static  boolean deleteFile(String path) {
        if (path == null || "".equals(path.trim())) {
            return false;
        }
        File file = new File(path);
        return file.exists() ? file.delete() : false;
    }

    /**
     * Copies srcPath to dstPath in 4096-byte chunks, overwriting any existing destination. Does
     * nothing when the source is missing and returns early if the destination file cannot be
     * created. Because the method returns void, errors during the copy leave a partial file and
     * are not reported.
     */
    public static  void copyFile(String srcPath, String dstPath) {
        File file = new File(srcPath);
        if (file.exists()) {
            File dstFile = new File(dstPath);
            boolean exists = dstFile.exists();
            InputStream inputStream = null;
            OutputStream outputStream = null;
            if (exists == false) {
                // Makes the parent directories before createNewFile, which would otherwise throw
                // for a missing folder.
                dstFile.getParentFile().mkdirs();
                try {
                    dstFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            try {
                inputStream = new FileInputStream(file);
                outputStream = new FileOutputStream(dstFile);
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    // Stops at end of stream (-1) and also at a zero-length read.
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            } catch (Exception e) {
                // copy failures are ignored
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e2) {
                    }
                }
                if (outputStream != null) {
                    try {
                        // Flushing before close pushes out any buffered bytes; a failure here is
                        // swallowed like the rest.
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e3) {
                    }
                }
            }
        }
    }

    /**
     * Compresses data into an in-memory gzip stream. The gzip trailer is written only when the
     * GZIPOutputStream is closed, and the finally block does that before toByteArray runs, so the
     * returned bytes form a complete gzip member. Empty input still yields a valid gzip stream
     * made of header and trailer.
     */
    public static  byte[] gzipCompress(byte[] data) {
        GZIPOutputStream gZIPOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (gZIPOutputStream != null) {
                try {
                    gZIPOutputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        // The byte stream is created before the write, so a failed write returns whatever was
        // produced rather than null.
        return byteArrayOutputStream != null ? byteArrayOutputStream.toByteArray() : null;
    }

    /**
     * Reads at most the first 128 bytes of a raw resource in one read call, decodes them with the
     * platform charset and trims whitespace. Returns null for a null context, an empty resource or
     * any Throwable, such as one raised for an unknown id.
     */
    public static String readRawResource(Context context, int resId) {
        String text = null;
        if (context == null) {
            return null;
        }
        InputStream stream = null;
        try {
            stream = context.getResources().openRawResource(resId);
            if (stream != null) {
                byte[] buffer = new byte[128];
                int read = stream.read(buffer);
                if (read > 0) {
                    text = new String(buffer, 0, read).trim();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text;
    }

    /**
     * Copies until end of stream and returns the number of bytes moved. Neither stream is closed
     * or flushed, so the caller owns both.
     */
    public static  int copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        int total = 0;
        while (true) {
            int read = input.read(buffer);
            if (-1 == read) {
                return total;
            }
            output.write(buffer, 0, read);
            total += read;
        }
    }

    /**
     * Character counterpart of copyStream, used by readStreamAsString; returns the number of chars
     * copied and leaves closing to the caller.
     */
    private static int copyReader(Reader reader, Writer writer) throws IOException {
        char[] buffer = new char[4096];
        int total = 0;
        while (true) {
            int read = reader.read(buffer);
            if (-1 == read) {
                return total;
            }
            writer.write(buffer, 0, read);
            total += read;
        }
    }

    /**
     * Finds or creates the MediaStore row for relativePath and writes text to it: the whole of
     * content when append is false, or content followed by appendContent when true. Returns false
     * if no Uri is obtained, the resolver returns no stream or an IOException occurs.
     */
    private static boolean writeToMediaUri(Context context, String relativePath, String content, boolean append, String appendContent) {
        Uri mediaUri = getOrCreateMediaUri(context, relativePath);
        if (mediaUri == null) {
            return false;
        }
        // Looking up the display name costs an extra query, so it is done only when logging is on.
        if (AppLogger.isEnabled()) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + queryDisplayName(context, mediaUri)
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaUri.toString());
        }
        OutputStream outputStream = null;
        FileChannel fileChannel = null;
        try {
            String name;
            // Each branch opens the stream with its own decoded mode string and chooses the text
            // to write.
            if (!append) {
                outputStream = context.getContentResolver().openOutputStream(mediaUri,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                name = content;
            } else {
                outputStream = context.getContentResolver().openOutputStream(mediaUri,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                name = content + appendContent;
            }
            if (outputStream == null) {
                return false;
            }
            // Requires the resolver to return a FileOutputStream; any other stream type throws
            // ClassCastException, which the IOException handler does not catch.
            fileChannel = ((FileOutputStream) outputStream).getChannel();
            if (!append) {
                // Empties the target before writing in overwrite mode, so bytes from a longer
                // earlier content do not remain after the new text.
                fileChannel.truncate(0L);
            }
            // Encodes with the platform default charset and writes through a single channel write
            // call.
            fileChannel.write(ByteBuffer.wrap(name.getBytes()));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            // The channel belongs to the stream closed just above, so closing it a second time
            // here has no further effect.
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    /**
     * Passes all arguments unchanged to writeExternalFile.
     */
    private static boolean writeExternalTextFile(Context context, String fileName, String content, boolean append, String appendContent) {
        return writeExternalFile(context, fileName, content, append, appendContent);
    }

    /**
     * Writes text to storage root + separator + decoded folder + separator + fileName, the same
     * path readExternalText reads; context is not used. When append is true, content followed by
     * appendContent is added to the end, otherwise content replaces the file. Returns true once
     * the write and the log succeed, even if the later close fails, and false on an IOException.
     */
    private static boolean writeExternalFile(Context context, String fileName, String content, boolean append, String appendContent) {
        String storagePath = Environment.getExternalStorageDirectory().getPath();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(storagePath);
        stringBuilder.append(pathSeparator);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuilder.append(pathSeparator);
        stringBuilder.append(fileName);
        String filePath = stringBuilder.toString();
        FileWriter fileWriter = null;
        try {
            File file = new File(filePath);
            File parentFile = file.getParentFile();
            // Creates missing folders first because FileWriter cannot create parent directories.
            if (parentFile != null && parentFile.exists() == false) {
                parentFile.mkdirs();
            }
            fileWriter = new FileWriter(file, append);
            String text = append ? content + appendContent : content;
            fileWriter.write(text);
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + filePath
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + text);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Opens the path and hands the stream to readTextWithBom, returning "" if the file is missing.
     * The close in finally is a second close, since readTextWithBom already closes the stream
     * through its reader.
     */
    public static  String readFileText(String path) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            return readTextWithBom(fileInputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Picks a charset from the first bytes, then reads line by line and appends "\n" after every
     * line. So "a\r\nb" becomes "a\nb\n", and a file without a final newline gains one. An
     * IOException returns the text read so far, and the passed stream is closed through the
     * reader.
     */
    public static  String readTextWithBom(InputStream inputStream) {

        String text = "";
        String readLine;
        BufferedReader bufferedReader = null;
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // peek at the byte order mark to pick the charset
            bufferedInputStream.mark(4);
            // Reading three bytes and then resetting to the mark leaves the stream unchanged, so
            // the chosen reader still sees the input from its first byte.
            byte[] bom = new byte[3];
            bufferedInputStream.read(bom);
            bufferedInputStream.reset();
            // -17, -69 and -65 are the signed byte values of 0xEF 0xBB 0xBF. The later checks
            // compare the two-byte patterns 0xFF 0xFE, 0xFE 0xFF and 0xFF 0xFF. Anything else
            // falls to the last branch, including a stream under three bytes, whose unread slots
            // stay 0.
            if (bom[0] == -17 && bom[1] == -69 && bom[2] == -65) {
                bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream,
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else if (bom[0] == -1 && bom[1] == -2) {
                bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream,
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else if (bom[0] == -2 && bom[1] == -1) {
                bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream,
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else if (bom[0] == -1 && bom[1] == -1) {
                bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream,
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else {
                bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream,
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            while ((readLine = bufferedReader.readLine()) != null) {
                text += readLine + "\n";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return text;
    }

    /**
     * Returns a File for path, normally as a newly created empty file. With keepExisting false an
     * existing file is deleted; if there was none, a sibling named path plus a decoded suffix is
     * deleted instead. With keepExisting true an existing file is kept. Creation failures are only
     * printed, so the returned File may not exist.
     */
    public static  File prepareFile(String path, boolean keepExisting) {
        File file = new File(path);
        if (keepExisting == false) {
            if (file.exists()) {
                file.delete();
            } else {
                File file2 = new File(path + StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (file2.exists()) {
                    file2.delete();
                }
            }
        }
        // Creates parent folders first because createNewFile throws when the folder is missing.
        if (file.exists() == false) {
            try {
                File parentFile = file.getParentFile();
                if (parentFile != null && parentFile.exists() == false) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Returns the absolute paths of the regular files directly inside dirPath, skipping
     * subdirectories and not recursing, in the order listFiles gives. Returns null when the path
     * is missing or not a directory, and the list gathered so far if an exception occurs.
     */
    public static  ArrayList<String> listFilePaths(String dirPath) {
        ArrayList<String> paths = new ArrayList<String>();
        int i = 0;
        try {
            File file = new File(dirPath);
            if (file.exists() == false || file.isDirectory() == false) {
                return null;
            }
            File[] listFiles = file.listFiles();
            while (i < listFiles.length) {
                if (listFiles[i].isFile()) {
                    paths.add(listFiles[i].getAbsolutePath());
                }
                i++;
            }
            return paths;
        } catch (Exception e) {
            e.printStackTrace();
            return paths;
        }
    }

    /**
     * Copies an asset into the app's private files directory under the same name and returns that
     * path. The path is returned whether or not the copy succeeded, since IOExceptions are only
     * printed. Mode 0 is Context.MODE_PRIVATE, which replaces an existing file.
     */
    public static  String copyAssetToInternal(Context context, String fileName) {
        InputStream assetStream = null;
        OutputStream outputStream = null;
        try {
            assetStream = context.getAssets().open(fileName);
            outputStream = context.openFileOutput(fileName, 0);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = assetStream.read(buffer);
                if (read == -1) {
                    // Closes the output at end of stream; the finally block closes it a second
                    // time, which a FileOutputStream tolerates.
                    outputStream.close();
                    break;
                }
                outputStream.write(buffer, 0, read);
                outputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (assetStream != null) {
                    assetStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return new File(context.getFilesDir(), fileName).getPath();
    }

    /**
     * Creates an empty file at path and returns true only when createNewFile does. An existing
     * file is deleted first when overwrite is true; otherwise the call returns false. A path
     * ending in the separator, or a parent that cannot be created, also returns false. Each
     * outcome prints a message to standard output.
     */
    public static  boolean createFile(String path, boolean overwrite) {
        File file = new File(path);
        if (file.exists()) {
            if (overwrite) {
                file.delete();
            } else {
                System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + path
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
        }
        if (path.endsWith(File.separator)) {
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + path
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        // Checking the parent first keeps createNewFile from throwing for a missing folder; a
        // failed mkdirs ends the call.
        if (!file.getParentFile().exists()) {
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!file.getParentFile().mkdirs()) {
                System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
        }
        try {
            if (file.createNewFile()) {
                System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + path
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + path
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + path
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
    }

    /**
     * Writes the bitmap to path in the given format at quality 100 and returns what
     * Bitmap.compress returns. A null or recycled bitmap returns false without touching the file.
     * Otherwise prepareFile first replaces any existing file with an empty one.
     */
    public static  boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat compressFormat) {
        boolean compress = false;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                FileOutputStream fileOutputStream;
                try {
                    prepareFile(path,false);
                    fileOutputStream = new FileOutputStream(path);
                    compress = bitmap.compress(compressFormat, 100, fileOutputStream);
                    fileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return compress;
    }

    /**
     * Returns the total and available bytes of external storage when its state equals a decoded
     * string, and null otherwise or if StatFs rejects the path. For example, 1,000,000 blocks of
     * 4096 bytes give totalBytes 4,096,000,000, and freeBytes counts only the available blocks.
     */
    public static  StorageInfo getExternalStorageInfo() {
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            try {
                StatFs statFs = new StatFs(externalStorageDirectory.getPath());
                long blockCount = (long) statFs.getBlockCount();
                long blockSize = statFs.getBlockSize();
                long availableBlocks = (long) statFs.getAvailableBlocks();
                statFs.getFreeBlocks();
                StorageInfo storageInfo = new StorageInfo();
                // blockSize is a long, so the product is computed in long arithmetic and does not
                // overflow for large volumes.
                storageInfo.totalBytes = blockCount * blockSize;
                storageInfo.freeBytes = availableBlocks * blockSize;
                return storageInfo;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Decodes the whole stream with the named charset through copyReader. An unknown charset name
     * or a read error returns null. Closing the reader also closes the input stream.
     */
    public static String readStreamAsString(InputStream inputStream, String enc) {
        InputStreamReader inputStreamReader = null;
        try {
            StringWriter stringWriter = new StringWriter();
            inputStreamReader = new InputStreamReader(inputStream, enc);
            copyReader(inputStreamReader, stringWriter);
            return stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies an asset to the path from getCachePath and returns that path. If the asset cannot be
     * opened the result stays null, because the path is computed only after the open succeeds. A
     * failure during copying still returns the path, which then holds a partial file.
     */
    public static  String copyAssetToCache(Context context, String assetPath) {
        String cachePath = null;
        InputStream assetStream = null;
        FileOutputStream outputStream = null;
        try {
            assetStream = context.getAssets().open(assetPath);
            cachePath = getCachePath(context, assetPath);
            outputStream = new FileOutputStream(new File(cachePath));
            int length = -1;
            byte[] buffer = new byte[1024];
            while ((length = assetStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
                outputStream.flush();
            }
            outputStream.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            try {
                if (assetStream != null) {
                    assetStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        return cachePath;
    }

    /**
     * Reads the MediaStore row for relativePath, creating the row if absent, as text in the
     * platform charset, adding "\n" after every line. Returns "" when no Uri is found or an
     * IOException occurs.
     */
    private static String readFromMediaUri(Context context, String relativePath) {
        Uri uri = getOrCreateMediaUri(context, relativePath);
        if (uri == null) {
            return "";
        }
        if (AppLogger.isEnabled()) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + queryDisplayName(context, uri)
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + uri.toString());
        }
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return builder.toString();
                }
                builder.append(line);
                builder.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the file into an array sized by File.length() cast to int, using a single read call.
     * Returns null when opening fails. Once the array exists, later failures still return it, with
     * any unfilled part left as zeros.
     */
    public static  byte[] readFileBytes(String path) {
        byte[] loadBytes;
        IOException e;
        Exception e2;
        try {
            File file = new File(path);
            FileInputStream fileInputStream = new FileInputStream(file);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new DataInputStream(fileInputStream));
            // The size is fixed before the read, so a file that grows between length() and read is
            // cut at the earlier size.
            loadBytes = new byte[((int) file.length())];
            try {
                bufferedInputStream.read(loadBytes);
                fileInputStream.close();
            } catch (FileNotFoundException e3) {
                e2 = e3;
                e2.printStackTrace();
                return loadBytes;
            } catch (SecurityException e4) {
                e2 = e4;
                e2.printStackTrace();
                return loadBytes;
            } catch (IOException e5) {
                e = e5;
                e.printStackTrace();
                return loadBytes;
            } catch (Exception e6) {
                e2 = e6;
                e2.printStackTrace();
                return loadBytes;
            }
        } catch (FileNotFoundException e7) {

            loadBytes = null;
            e2 = e7;
            e2.printStackTrace();
            return loadBytes;
        } catch (SecurityException e8) {
            loadBytes = null;
            e2 = e8;
            e2.printStackTrace();
            return loadBytes;
        } catch (IOException e9) {
            loadBytes = null;
            e = e9;
            e.printStackTrace();
            return loadBytes;
        } catch (Exception e10) {
            loadBytes = null;
            e2 = e10;
            e2.printStackTrace();
            return loadBytes;
        }
        return loadBytes;
    }

    /**
     * Replaces the file at path with data, going through prepareFile first. Returns true only
     * after write, flush and close all succeed. Any exception returns false and may leave an empty
     * or partial file.
     */
    public static  boolean writeBytesToFile(byte[] data, String path) {

        boolean status = false;
        FileOutputStream fileOutputStream;
        File file = null;

        try {
            file = prepareFile(path,false);
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
            fileOutputStream.flush();
            fileOutputStream.close();
            status = true;
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (SecurityException e3) {
            e3.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        return status;

    }

    /**
     * Decodes buf as text, inflating it first if it starts with the gzip magic bytes, and joins
     * the lines with no separator, so "a\nb" yields "ab". buf must hold at least two bytes, or the
     * array access throws before the try. Errors inside the try return whatever was read so far.
     */
    public static  String gunzipToString(byte[] buf) {

            // 8075 is 0x1f8b, the gzip magic number
            boolean isGzipped = bytesToShort(new byte[]{
            buf[0],buf[1]}) == 8075;

            InputStream is = null;
            BufferedReader reader = null;

            StringBuilder builder = new StringBuilder();
            try {
                is = new ByteArrayInputStream(buf);
                // Plain data is read straight from the byte array stream without inflating.
                if (isGzipped == true) {
                    is = new GZIPInputStream(is);
                }
                reader = new BufferedReader(new InputStreamReader(is,
                        StringDecoder.decode(new byte[]{}, new byte[]{})), 1000);

                String line = "";

                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                // Closing the outer stream is enough, because the reader only wraps it.
                is.close();

            }catch(Exception readLine5){
                readLine5.printStackTrace();
            }

            return builder.toString();

    }

    /**
     * Builds a big-endian 16-bit value from two bytes, so {0x1f, 0x8b} gives 0x1f00 | 0x8b = 8075.
     * The low byte is masked to 0..255, while the high byte is shifted with its sign, so a first
     * byte of 0x80 or more gives a negative result.
     */
    public static  int bytesToShort(byte[] arrayOfByte) {
            return arrayOfByte[1] & 0xFF | (arrayOfByte[0] << 8);

    }

    public static  boolean isExternalStorageMounted() {
        // Calling equals on the decoded string means a null storage state yields false instead of
        // throwing.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * Returns a file's length, or for a directory the summed sizes of the children that pass
     * filter. The filter applies only at this top level, because each child is measured through
     * getFileSize with a null filter. A null or missing file gives 0, as does a directory whose
     * listing is null.
     */
    public static  long calculateSize(File file, FilenameFilter filter) {
        long length = 0;
        if (file != null && file.exists()) {
            if (file.isDirectory() == false) {
                return file.length();
            }
            File[] listFiles = file.listFiles(filter);
            if (listFiles != null) {
                for (File fileSize : listFiles) {
                    length += getFileSize(fileSize);
                }
            }
        }
        return length;
    }

    /**
     * Size of a file, or of a whole directory tree, with no filter.
     */
    public static  long getFileSize(File file) {
        return calculateSize(file, null);
    }

    /**
     * Returns false for a missing path and for any exception, such as one raised by a null path.
     */
    public static  boolean fileExists(String path) {
        boolean exists = false;
        try {
            exists = new File(path).exists();
        } catch (Exception e) {
        }
        return exists;
    }

    /**
     * Creates dirPath with all missing parents; the result of mkdirs is ignored, so a failure is
     * silent.
     */
    public static void createDirectory(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ensures dirPath exists and contains the file with the decoded name; an existing file is left
     * as it is, and deleteNoMediaFile removes that same file.
     */
    public static  void createNoMediaFile(String dirPath) {
        File file = new File(dirPath);
        if (file.exists() == false) {
            file.mkdirs();
        }
        file = new File(dirPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (file.exists() == false) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Extracts every entry of the zip into destDir. Skips entries with empty names, names
     * containing a decoded substring and names that resolve outside destDir. I/O errors propagate
     * to the caller.
     */
    public static  void unzip(String zipPath, String destDir) throws Exception {
        ZipFile zipFile = new ZipFile(zipPath);
        // The canonical form resolves ".." and symbolic links, so the containment check below
        // compares paths of the same kind.
        String baseDir = new File(destDir + File.separator).getCanonicalPath();
        Enumeration entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) entries.nextElement();
            String name = zipEntry.getName();
            if (!TextUtils.isEmpty(name) && !name.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String savePath = destDir + File.separator + name;
                // Example: destDir "/data/out" and entry "../x" resolve to "/data/x", which lies
                // outside, so the entry is skipped.
                if (!isInsideDirectory(baseDir, savePath)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                   File savePathFile = new File(savePath);
                    if (!savePathFile.exists()) {
                        savePathFile.mkdirs();
                    }
                } else {
                    // Takes the parent as everything before the last separator of the save path.
                    // Entries can arrive without their own directory entries, so folders are
                    // created here.
                    String parentPath = savePath.substring(0, savePath.lastIndexOf(File.separator));
                    File dir = new File(parentPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(destDir + File.separator
                                    + name));
                    BufferedInputStream bis = new BufferedInputStream(
                            zipFile.getInputStream(zipEntry));
                    byte[] readContent = new byte[1024];
                    // Copies the entry in 1024-byte chunks until the end of the entry.
                    int readCount = bis.read(readContent);
                    while (readCount != -1) {
                        bos.write(readContent, 0, readCount);
                        readCount = bis.read(readContent);
                    }
                    bos.close();
                }
            }
        }
        zipFile.close();
    }

    /**
     * Returns true when path resolves to canonicalBase itself or to somewhere under it. The
     * trailing separator on the prefix matters: with base "/data/out", "/data/outside/x" does not
     * start with "/data/out/" and is rejected.
     */
    private static boolean isInsideDirectory(String canonicalBase, String path) throws IOException {
        String target = new File(path).getCanonicalPath();
        String prefix = canonicalBase.endsWith(File.separator) ? canonicalBase : canonicalBase + File.separator;
        return target.equals(canonicalBase) || target.startsWith(prefix);
    }

    /**
     * Returns one decoded column from the first row of the uri, or null when there is no row; the
     * cursor is closed in finally whatever happens.
     */
    private static String queryDisplayName(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{}, null, null, null);
            return cursor != null && cursor.moveToFirst()
                    ? cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Looks up a MediaStore Files row whose selection matches relativePath and returns its content
     * Uri, built from the row id. If no row matches, inserts a new row with the path, a second
     * decoded value and a location under the public Documents directory, and returns the inserted
     * Uri. Any exception returns null.
     */
    public static  Uri getOrCreateMediaUri(Context context, String relativePath) {
        ContentResolver contentResolver = context.getContentResolver();
        int sdkInt = Build.VERSION.SDK_INT;
        // The volume name passed to getContentUri depends on the Android release; releases 29 and
        // later take the first decoded value.
        Uri externalContentUri = sdkInt >= 29
                ? MediaStore.Files.getContentUri(StringDecoder.decode(new byte[]{}, new byte[]{}))
                : MediaStore.Files.getContentUri(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(externalContentUri, new String[]{},
                    StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{relativePath}, null);
            // Only the first matching row is used when several share the path.
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                if (sdkInt >= 29) {
                    return MediaStore.Files.getContentUri(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
                }
                return MediaStore.Files.getContentUri(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), relativePath);
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The relative location differs by release in its decoded key and folder name, and
            // both forms sit under Environment.DIRECTORY_DOCUMENTS.
            if (sdkInt >= 29) {
                contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        Environment.DIRECTORY_DOCUMENTS + File.separator
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        Environment.DIRECTORY_DOCUMENTS + File.separator
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return contentResolver.insert(externalContentUri, contentValues);
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Loads the icon of an APK file read straight from sourceDir. Returns null when the archive
     * cannot be parsed or when loading the icon runs out of memory.
     */
    public static Drawable getApkIcon(Context context, String sourceDir) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(sourceDir, 1);
        if (packageArchiveInfo != null) {
            ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
            // point the archive's info at the file so its resources can be loaded
            applicationInfo.sourceDir = sourceDir;
            applicationInfo.publicSourceDir = sourceDir;
            try {
                return applicationInfo.loadIcon(packageManager);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Picks the largest unit the size reaches, in binary steps of 2^30, 2^20 and 2^10 bytes.
     * Example: 5,242,880 bytes gives 5.0 in the 2^20 branch, and because 5.0 is not above 100 the
     * second of that branch's two decoded formats is used. Sizes under 1024 are formatted as a
     * whole number.
     */
    public static  String formatFileSize(long size) {
        if (size >= 1073741824L) {
            return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{
        Float.valueOf(((float) size) / ((float) 1073741824L))});
        } else if (size >= 1048576) {
            float megabytes = ((float) size) / ((float) 1048576);
            return String.format(megabytes > 100.0f ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{
        Float.valueOf(megabytes)});
        } else if (size >= 1024) {
            float kilobytes = ((float) size) / ((float) 1024);
            return String.format(kilobytes > 100.0f ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{
        Float.valueOf(kilobytes)});
        } else {
            return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{
        Long.valueOf(size)});
        }
    }

    /**
     * Formats the instant with the context's date format and time format, joined by a space, in
     * the default time zone.
     */
    public static  String formatDateTime(Context context, long timeMillis) {
            java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
            java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
            Date date = new Date(timeMillis);
            return dateFormat.format(date) + " " + timeFormat.format(date);

    }

    /**
     * Returns the absolute path for sampleCacheName inside an app-private directory obtained from
     * getDir with a decoded name and MODE_PRIVATE. The directory is created if missing. An
     * existing file with that name is deleted and recreated empty, while a missing file is not
     * created here.
     */
    private static String getCachePath(Context context,String sampleCacheName) {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        String cachePath =context.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}),Context.MODE_PRIVATE).getAbsolutePath();

        File cacheFile = new File(cachePath);
        File file = cacheFile;

        try {
            if (cacheFile.exists()==false) {
                cacheFile.mkdirs();
            }
            file=new File(cachePath+ File.separator+sampleCacheName);
            if (file.exists()){
                file.delete();
                file.createNewFile();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }

        String absolutePath = file.getAbsolutePath();

        Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})+absolutePath);

        return absolutePath;
    }
    /**
     * Appends text to path, creating the file and its folders when needed.
     */
    public static  void appendTextFile(String path, String text) {
        writeTextFile(path,text,true);
    }

 /**
  * Replaces the file's contents with text in the platform charset. Unlike writeTextFile it does
  * not create missing folders, so a missing parent only prints the exception.
  */
 public static  void overwriteFileWithText(String path, String text) {
    try {
        FileOutputStream fileOutputStream = new FileOutputStream(path);
        fileOutputStream.write(text.getBytes());
        fileOutputStream.close();
    } catch (Exception e) {
        e.printStackTrace();
    }
}


    /**
     * Schedules an append of text to path on the BackgroundExecutor2 instance and returns at once;
     * failures are only printed inside writeTextFile.
     */
    public static  void writeFileInBackground(final String path, final String text) {
    BackgroundExecutor2.getInstance().execute(new Runnable() {
        @Override
        public void run() {
            FileUtils3.writeTextFile(path, text, true);
        }
    });
}

    /**
     * Returns the file's text, decoded with a decoded charset name. Returns null for a null, empty
     * or missing path and on read errors.
     */
    public static String readTextFileOrNull(String file) {
    if(file == null || "".equals(file)){
    return null;
    }
    File txtfile = new File(file);
    if(!txtfile.exists()){
    return null;
    }
    String ret = null;
    InputStream is = null;
    try {
        is = new FileInputStream(txtfile);
        // readStreamAsString already closes the stream, so the close in finally is a second close.
        ret = readStreamAsString(is,StringDecoder.decode(new byte[]{}, new byte[]{}));
    } catch (Exception e) {
        e.printStackTrace();
    } finally{
        if(is != null)
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    return ret;
}

    /**
     * Creates the parent folders and the file when needed, then writes text through a FileWriter
     * that appends when append is true and truncates otherwise. IOExceptions are only printed.
     */
    public static  void writeTextFile(String path, String text, boolean append) {
        try {
            File file = new File(path);
            File parentDir = file.getParentFile();
            if (parentDir != null) {
                parentDir.mkdirs();
            }

            if (file.exists() == false) {
                file.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(path, append);
            fileWriter.write(text);
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Copies src to dst through copyStreamToFile and closes the input in finally. Returns false on
     * any IOException, including a missing source.
     */
    public static  boolean copyFileToFile(File src, File dst) {
        try {
            InputStream from = new FileInputStream(src);
            try {
                return copyStreamToFile(from, dst);
            } finally {
                from.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Replaces dst with all bytes from in and leaves in open for the caller. Returns false on an
     * IOException, after which dst may hold a partial copy.
     */
    public static  boolean copyStreamToFile(InputStream in, File dst) {
        try {
            if (dst.exists()) {
                dst.delete();
            }
            FileOutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[4096];
                while (true) {
                    int len = in.read(buf);
                    if (len < 0) {
                        break;
                    } else {
                        out.write(buf, 0, len);
                    }
                }
            } finally {
                // Flushing and then syncing the file descriptor asks the system to push the data
                // to the storage device before close. A failed sync is ignored, so the copy still
                // counts as done.
                out.flush();
                try{ out.getFD().sync(); }catch(IOException syncException){
                }
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

}
