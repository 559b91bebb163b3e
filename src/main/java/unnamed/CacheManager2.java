/*
 * Measures and clears the app's cache folder and clears Glide's image caches. getCacheSize sums a
 * path under the application cache directory through recursive getFileSize and formats the total
 * with formatFileSize. clearCacheFolder empties that same path through recursive deleteFile. Glide
 * memory clearing needs the main thread, while disk clearing is moved off it. Errors are printed
 * and reported as false or a fallback string instead of being thrown.
 */
package unnamed;

import android.app.Application;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager2 {


    /**
     * 递归获取文件夹大小
     */
    private long getFileSize(File f) throws Exception {
        // Depth-first sum of regular file lengths: a folder with a 100-byte file and a subfolder
        // holding a 50-byte file gives 150. A null listing adds nothing, and an exception returns
        // the partial sum so far.
        long size = 0;
        try {
            File flist[] = f.listFiles();
            if (flist != null) {
                for (int i = 0; i < flist.length; i++) {
                    if (flist[i].isDirectory()) {
                        size = size + getFileSize(flist[i]);
                    } else {
                        size = size + flist[i].length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    private static String formatFileSize(double fileSize) {
        // Each step divides by 1024, and the first quotient under 1 selects the previous unit. For
        // 1536 bytes, kiloByte is 1.5 and megaByte is under 1, so the result is "1.50" plus the
        // kilobyte suffix. Rounding mode 4 is half-up.
        double kiloByte = fileSize / 1024;
        if (kiloByte < 1) {
            return fileSize + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, 4).toPlainString()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, 4).toPlainString()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, 4).toPlainString()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, 4).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 删除文件
     * @param isSelf 是否删除当前文件
     */
    private boolean deleteFile(String path, boolean isSelf){
        try {
            File file = new File(path);
            // Children go first, each with isSelf true, so a directory is checked for emptiness
            // only after its contents have been removed; with isSelf false the root stays but its
            // contents go.
            if(file.isDirectory()){
                File files[] = file.listFiles();
                for(File file1:files){
                    deleteFile(file1.getAbsolutePath(),true);
                }
            }
            if(isSelf){
                if(!file.isDirectory())//是文件则删除
                    file.delete();
                else
                    if(file.listFiles().length == 0)//是空的则删除
                        file.delete();
            }
            // True only means no exception escaped; the results of the individual delete calls are
            // not checked.
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 清理内部缓存
     */
    public boolean clearCacheFolder(Application application) {
        return deleteFile(application.getCacheDir()+StringDecoder.decode(new byte[]{}, new byte[]{})+StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    public boolean clearMemoryCache(Application application){
        try {
            // Glide clears memory only on the main thread, so callers on other threads get false
            // and nothing is cleared.
            if(Looper.myLooper() == Looper.getMainLooper()){
                Glide.get(application).clearMemory();
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean clearDiskCache2(final Application application){
        try {
            if(Looper.myLooper() == Looper.getMainLooper()){
                // Glide's disk clearing must run off the main thread; true is returned once the
                // thread starts, not when clearing ends.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(application).clearDiskCache();
                    }
                }).start();
            }else {
                Glide.get(application).clearDiskCache();
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 获取缓存大小
     */
    public String getCacheSize(Application application) {
        try {
            return formatFileSize(getFileSize(new File(application.getCacheDir()+StringDecoder.decode(new byte[]{}, new byte[]{})+StringDecoder.decode(new byte[]{}, new byte[]{})
            )));
        }catch (Exception e){
            e.printStackTrace();
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
