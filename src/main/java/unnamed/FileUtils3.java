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
    public static final String pathSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static String sentinel = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String appFolderName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static class StorageInfo {
        public long freeBytes;
        public long totalBytes;
    }

    public static  boolean isNotDefault(String param1) {
        return param1.equals(sentinel)==false;
    }

    public static  String getPackagePrefix(String param1) {
        int i = param1.lastIndexOf(46);
        if (i == -1) {
            return "";
        }
        return param1.substring(0, i);
    }

    public static  String getFileName(String param1) {
        int i = param1.lastIndexOf(47);
        if (i == -1) {
            return "";
        }
        return param1.substring(i + 1);
    }

    public static  String getExtension(String param1) {
        int i = param1.lastIndexOf(46);
        if (i == -1) {
            return "";
        }
        return param1.substring(i + 1, param1.length());
    }

    public static  String stripExtension(String param1) {
        if (param1 != null && param1.length() > 0) {
            int i = param1.lastIndexOf(46);
    
            if ((i > -1) && (i < (param1.length()))) {
                return param1.substring(0, i);
            }
    
        }
    
        return param1;
    }

    public static  String getFileSuffix(String param1) {
        if (param1 != null && param1.length() > 0) {
            int i = param1.lastIndexOf(46);

            if ((i > -1) && (i < (param1.length() - 1))) {
                return param1.substring(i + 1);
            }

        }

        return param1;
    }

    public static  String getParentDirectory(String param1) {
        int i = param1.lastIndexOf(47);
        if (i == -1) {
            return "";
        }
        return param1.substring(0, i);
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static  String readExternalText(Context param1, String param2) {
        FileInputStream rawResourceAsStream = null;
        try {
            String file = Environment.getExternalStorageDirectory().getPath();
            file = file + pathSeparator + StringDecoder.decode(new byte[]{}, new byte[]{}) + pathSeparator + param2;
            File file2 = new File(file);
            File parentFile = file2.getParentFile();
            if (!(parentFile == null || parentFile.exists())) {
                parentFile.mkdirs();
            }
            if (!file2.canRead()) {
                return "";
            }
            rawResourceAsStream = new FileInputStream(file2);
            byte[] bArr = new byte[((int) file2.length())];
            rawResourceAsStream.read(bArr);
            String text = new String(bArr, StandardCharsets.UTF_8);
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + file
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + text);
            return text;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (rawResourceAsStream != null) {
                try {
                    rawResourceAsStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public static  String readText(Context param1, String param2) {
        return readExternalText(param1,param2);
    }

    public static  boolean writeExternalText(Context param1, String param2, String param3) {
        return writeExternalTextFile(param1,param2,param3,false,"");
    }

    public static  boolean appendExternalText(Context param1, String param2, String param3, String param4) {
        return writeExternalTextFile(param1,param2,param3,true,param4);
    }

    public static  boolean deleteDirectory(String param1) {
        if (!param1.endsWith(File.separator)) {
            param1 = param1 + File.separator;
        }
        File file = new File(param1);
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            boolean z2 = true;
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isFile()) {
                    z2 = deleteFile(listFiles[i].getAbsolutePath());
                    if (!z2) {
                        break;
                    }
                } else {
                    z2 = deleteDirectory(listFiles[i].getAbsolutePath());
                    if (!z2) {
                        break;
                    }
                }
            }
            if (!z2) {
                return false;
            }
            return file.delete();
        }
        return false;
    }

    public static  boolean deleteFlat(String param1) {
        if (param1 == null || "".equals(param1)) {
            return false;
        }
        File file = new File(param1);
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            for (File absolutePath : file.listFiles()) {
                deleteFile(absolutePath.getAbsolutePath());
            }
        }
        return file.delete();
    }

    public static  boolean existsInAssets(Context param1, String param2) {
        boolean z;
        InputStream open = null;
        try {
            AssetManager assets = param1.getAssets();
            open = assets != null ? assets.open(param2) : null;
            z = true;
        } catch (Exception e) {
            e.printStackTrace();
            z = false;
        }
        if (open != null) {
            try {
                open.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + param2);
        return z;
    }

    public static  void deleteNoMediaFile(String param1) {
        File file = new File(param1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static  boolean deleteFile(String param1) {
        if (param1 == null || "".equals(param1.trim())) {
            return false;
        }
        File file = new File(param1);
        return file.exists() ? file.delete() : false;
    }

    public static  void copyFile(String param1, String param2) {
        File file = new File(param1);
        if (file.exists()) {
            File file2 = new File(param2);
            boolean exists = file2.exists();
            InputStream inputStream = null;
            OutputStream outputStream = null;
            if (exists == false) {
                file2.getParentFile().mkdirs();
                try {
                    file2.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            try {
                inputStream = new FileInputStream(file);
                outputStream = new FileOutputStream(file2);
                byte[] bArr = new byte[4096];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(bArr, 0, read);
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
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e3) {
                    }
                }
            }
        }
    }

    public static  byte[] gzipCompress(byte[] param1) {
        GZIPOutputStream gZIPOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(param1);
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
        return byteArrayOutputStream != null ? byteArrayOutputStream.toByteArray() : null;
    }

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

    public static  int copyStream(InputStream param1, OutputStream param2) throws IOException {
        byte[] bArr = new byte[4096];
        int i = 0;
        while (true) {
            int read = param1.read(bArr);
            if (-1 == read) {
                return i;
            }
            param2.write(bArr, 0, read);
            i += read;
        }
    }

    private static int copyReader(Reader param1, Writer param2) throws IOException {
        char[] cArr = new char[4096];
        int i = 0;
        while (true) {
            int read = param1.read(cArr);
            if (-1 == read) {
                return i;
            }
            param2.write(cArr, 0, read);
            i += read;
        }
    }

    private static boolean writeToMediaUri(Context context, String relativePath, String content, boolean append, String appendContent) {
        Uri mediaUri = getOrCreateMediaUri(context, relativePath);
        if (mediaUri == null) {
            return false;
        }
        if (AppLogger.isEnabled()) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + queryDisplayName(context, mediaUri)
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaUri.toString());
        }
        OutputStream outputStream = null;
        FileChannel fileChannel = null;
        try {
            String name;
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
            fileChannel = ((FileOutputStream) outputStream).getChannel();
            if (!append) {
                fileChannel.truncate(0L);
            }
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
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    private static boolean writeExternalTextFile(Context param1, String param2, String param3, boolean param4, String param5) {
        return writeExternalFile(param1, param2, param3, param4, param5);
    }

    private static boolean writeExternalFile(Context param1, String param2, String param3, boolean param4, String param5) {
        String externalStorageDirectory1 = Environment.getExternalStorageDirectory().getPath();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(externalStorageDirectory1);
        stringBuilder.append(pathSeparator);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuilder.append(pathSeparator);
        stringBuilder.append(param2);
        String stringBuilder2 = stringBuilder.toString();
        FileWriter fileWriter = null;
        try {
            File file = new File(stringBuilder2);
            File parentFile = file.getParentFile();
            if (parentFile != null && parentFile.exists() == false) {
                parentFile.mkdirs();
            }
            fileWriter = new FileWriter(file, param4);
            String text = param4 ? param3 + param5 : param3;
            fileWriter.write(text);
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + stringBuilder2
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + text);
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

    public static  String readFileText(String str) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(str);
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

    public static  String readTextWithBom(InputStream inputStream) {

        String terra = "";
        String readLine;
        BufferedReader bufferedReader = null;
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // peek at the byte order mark to pick the charset
            bufferedInputStream.mark(4);
            byte[] bArr = new byte[3];
            bufferedInputStream.read(bArr);
            bufferedInputStream.reset();
            if (bArr[0] == -17 && bArr[1] == -69 && bArr[2] == -65) {
                bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream,
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else if (bArr[0] == -1 && bArr[1] == -2) {
                bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream,
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else if (bArr[0] == -2 && bArr[1] == -1) {
                bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream,
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else if (bArr[0] == -1 && bArr[1] == -1) {
                bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream,
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else {
                bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream,
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            while ((readLine = bufferedReader.readLine()) != null) {
                terra += readLine + "\n";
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
        return terra;
    }

    public static  File prepareFile(String param1, boolean param2) {
        File file = new File(param1);
        if (param2 == false) {
            if (file.exists()) {
                file.delete();
            } else {
                File file2 = new File(param1 + StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (file2.exists()) {
                    file2.delete();
                }
            }
        }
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

    public static  ArrayList<String> listFilePaths(String param1) {
        ArrayList<String> arrayList = new ArrayList<String>();
        int i = 0;
        try {
            File file = new File(param1);
            if (file.exists() == false || file.isDirectory() == false) {
                return null;
            }
            File[] listFiles = file.listFiles();
            while (i < listFiles.length) {
                if (listFiles[i].isFile()) {
                    arrayList.add(listFiles[i].getAbsolutePath());
                }
                i++;
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        }
    }

    public static  String copyAssetToInternal(Context param1, String param2) {
        InputStream open = null;
        OutputStream openFileOutput = null;
        try {
            open = param1.getAssets().open(param2);
            openFileOutput = param1.openFileOutput(param2, 0);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = open.read(bArr);
                if (read == -1) {
                    openFileOutput.close();
                    break;
                }
                openFileOutput.write(bArr, 0, read);
                openFileOutput.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (open != null) {
                    open.close();
                }
                if (openFileOutput != null) {
                    openFileOutput.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return new File(param1.getFilesDir(), param2).getPath();
    }

    public static  boolean createFile(String str, boolean z) {
        File file = new File(str);
        if (file.exists()) {
            if (z) {
                file.delete();
            } else {
                System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + str
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
        }
        if (str.endsWith(File.separator)) {
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + str
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        if (!file.getParentFile().exists()) {
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!file.getParentFile().mkdirs()) {
                System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
        }
        try {
            if (file.createNewFile()) {
                System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + str
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + str
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + str
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
    }

    public static  boolean saveBitmap(Bitmap bitmap, String str, Bitmap.CompressFormat compressFormat) {
        boolean compress = false;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                FileOutputStream fileOutputStream;
                try {
                    prepareFile(str,false);
                    fileOutputStream = new FileOutputStream(str);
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

    public static  byte[] readFileBytes(String param1) {
        byte[] loadBytes;
        IOException e;
        Exception e2;
        try {
            File file = new File(param1);
            FileInputStream fileInputStream = new FileInputStream(file);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new DataInputStream(fileInputStream));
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

    public static  boolean writeBytesToFile(byte[] param1, String param2) {

        boolean status = false;
        FileOutputStream fileOutputStream;
        File file = null;

        try {
            file = prepareFile(param2,false);
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(param1);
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

    public static  String gunzipToString(byte[] buf) {

            // 8075 is 0x1f8b, the gzip magic number
            boolean isGzipped = bytesToShort(new byte[]{
            buf[0],buf[1]}) == 8075;

            InputStream is = null;
            BufferedReader reader = null;

            StringBuilder builder = new StringBuilder();
            try {
                is = new ByteArrayInputStream(buf);
                if (isGzipped == true) {
                    is = new GZIPInputStream(is);
                }
                reader = new BufferedReader(new InputStreamReader(is,
                        StringDecoder.decode(new byte[]{}, new byte[]{})), 1000);

                String line = "";

                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                is.close();

            }catch(Exception readLine5){
                readLine5.printStackTrace();
            }

            return builder.toString();

    }

    public static  int bytesToShort(byte[] arrayOfByte) {
            return arrayOfByte[1] & 0xFF | (arrayOfByte[0] << 8);

    }

    public static  boolean isExternalStorageMounted() {
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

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

    public static  long getFileSize(File file) {
        return calculateSize(file, null);
    }

    public static  boolean fileExists(String param1) {
        boolean z = false;
        try {
            z = new File(param1).exists();
        } catch (Exception e) {
        }
        return z;
    }

    public static void createDirectory(String str) {
        File file = new File(str);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static  void createNoMediaFile(String param1) {
        File file = new File(param1);
        if (file.exists() == false) {
            file.mkdirs();
        }
        file = new File(param1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (file.exists() == false) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static  void unzip(String param1, String s1) throws Exception {
        ZipFile zipFile = new ZipFile(param1);
        String baseDir = new File(s1 + File.separator).getCanonicalPath();
        Enumeration entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) entries.nextElement();
            String name = zipEntry.getName();
            if (!TextUtils.isEmpty(name) && !name.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String savePath = s1 + File.separator + name;
                if (!isInsideDirectory(baseDir, savePath)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                   File savePathFile = new File(savePath);
                    if (!savePathFile.exists()) {
                        savePathFile.mkdirs();
                    }
                } else {
                    String substring = savePath.substring(0, savePath.lastIndexOf(File.separator));
                    File dir = new File(substring);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(s1 + File.separator
                                    + name));
                    BufferedInputStream bis = new BufferedInputStream(
                            zipFile.getInputStream(zipEntry));
                    byte[] readContent = new byte[1024];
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

    private static boolean isInsideDirectory(String canonicalBase, String path) throws IOException {
        String target = new File(path).getCanonicalPath();
        String prefix = canonicalBase.endsWith(File.separator) ? canonicalBase : canonicalBase + File.separator;
        return target.equals(canonicalBase) || target.startsWith(prefix);
    }

    private static String queryDisplayName(Context param1, Uri param2) {
        Cursor cursor = null;
        try {
            cursor = param1.getContentResolver().query(param2, new String[]{}, null, null, null);
            return cursor != null && cursor.moveToFirst()
                    ? cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static  Uri getOrCreateMediaUri(Context context, String relativePath) {
        ContentResolver contentResolver2 = context.getContentResolver();
        int sdkInt = Build.VERSION.SDK_INT;
        Uri externalContentUri = sdkInt >= 29
                ? MediaStore.Files.getContentUri(StringDecoder.decode(new byte[]{}, new byte[]{}))
                : MediaStore.Files.getContentUri(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Cursor query = null;
        try {
            query = contentResolver2.query(externalContentUri, new String[]{},
                    StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{relativePath}, null);
            if (query != null && query.moveToFirst()) {
                long j = query.getLong(query.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                if (sdkInt >= 29) {
                    return MediaStore.Files.getContentUri(StringDecoder.decode(new byte[]{}, new byte[]{}), j);
                }
                return MediaStore.Files.getContentUri(StringDecoder.decode(new byte[]{}, new byte[]{}), j);
            }
            ContentValues contentValues2 = new ContentValues();
            contentValues2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), relativePath);
            contentValues2.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (sdkInt >= 29) {
                contentValues2.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        Environment.DIRECTORY_DOCUMENTS + File.separator
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                contentValues2.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        Environment.DIRECTORY_DOCUMENTS + File.separator
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return contentResolver2.insert(externalContentUri, contentValues2);
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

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

    public static  String formatFileSize(long j) {
        if (j >= 1073741824L) {
            return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{
        Float.valueOf(((float) j) / ((float) 1073741824L))});
        } else if (j >= 1048576) {
            float f = ((float) j) / ((float) 1048576);
            return String.format(f > 100.0f ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{
        Float.valueOf(f)});
        } else if (j >= 1024) {
            float f2 = ((float) j) / ((float) 1024);
            return String.format(f2 > 100.0f ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{
        Float.valueOf(f2)});
        } else {
            return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{
        Long.valueOf(j)});
        }
    }

    public static  String formatDateTime(Context paramContext, long paramLong) {
            java.text.DateFormat localDateFormat1 = android.text.format.DateFormat.getDateFormat(paramContext);
            java.text.DateFormat localDateFormat2 = android.text.format.DateFormat.getTimeFormat(paramContext);
            Date localDate = new Date(paramLong);
            return localDateFormat1.format(localDate) + " " + localDateFormat2.format(localDate);

    }

    private static String getCachePath(Context param1,String sampleCacheName) {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        String cachePath =param1.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}),Context.MODE_PRIVATE).getAbsolutePath();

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
    public static  void appendTextFile(String param1, String param2) {
        writeTextFile(param1,param2,true);
    }

 public static  void overwriteFileWithText(String param1, String param2) {
    try {
        FileOutputStream fileOutputStream = new FileOutputStream(param1);
        fileOutputStream.write(param2.getBytes());
        fileOutputStream.close();
    } catch (Exception e) {
        e.printStackTrace();
    }
}


    public static  void writeFileInBackground(final String str, final String str2) {
    BackgroundExecutor2.getInstance().execute(new Runnable() {
        @Override
        public void run() {
            FileUtils3.writeTextFile(str, str2, true);
        }
    });
}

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

    public static  void writeTextFile(String param1, String param2, boolean param3) {
        try {
            File f = new File(param1);
            File lastfile = f.getParentFile();
            if (lastfile != null) {
                lastfile.mkdirs();
            }

            if (f.exists() == false) {
                f.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(param1, param3);
            fileWriter.write(param2);
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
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
