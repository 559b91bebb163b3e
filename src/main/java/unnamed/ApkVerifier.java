package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class ApkVerifier extends FileBackedTask {

    /**
     * Verify the apk file whether integrality and validity.
     * @throws Exception if an exception occurred.
     */
    private void verifyApk() throws Exception {
        if (!TextUtils.isEmpty(updateEntity.getMd5())) {
            checkMd5();
        } else {
            checkVersionCode();
        }
    }

    /**
     * Check the version code of apk to see whether it is expect.
     */
    private void checkVersionCode() {
        ActivityTracker2 tracker = ActivityTracker2.getInstance();
        Context context = tracker.getAppContext();
        PackageManager manager = context.getPackageManager();
        PackageInfo info = manager.getPackageArchiveInfo(file.getAbsolutePath(),
                PackageManager.GET_ACTIVITIES);
        if (info.versionCode != updateEntity.getVersionCode()) {
            throw new IllegalStateException(String.format("The version code not matched between apk and " +
                    "update entity. apk is %s but update is %s", info.versionCode, updateEntity.getVersionCode()));
        }
    }

    /**
     * Check the MD5 information of apk to see whether it is expect.
     * @throws Exception if an exception occurred.
     */
    private void checkMd5() throws Exception {
        String md5 = computeMd5(file);
        if (!updateEntity.getMd5().equalsIgnoreCase(md5)) {
            throw new RuntimeException(String.format("The md5 not matched between apk and " +
                    "update entity. apk is %s but update is %s", md5, updateEntity.getMd5()));
        }
    }

    /**
     * Compute the MD5 value of file and return.
     * @param file the file to compute.
     * @return the MD5 of file.
     * @throws IOException if an IO exception occurred.
     */
    private String computeMd5(File file) throws IOException {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    private String toHex(byte[] digest) {
        StringBuffer digestSB = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            int b = digest[i];
            if (b < 0) {
                b += 256;
            }
            if (b < 16) {
                digestSB.append("0");
            }
            digestSB.append(Integer.toHexString(b));
        }
        return digestSB.toString().toUpperCase();
    }

    @Override
    public boolean loadFile() {
        try {
            verifyApk();
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public void execute() throws Exception {
        try {
            verifyApk();
        } catch (Exception e) {
            file.delete();
            throw e;
        }
    }
}
