/*
 * Checks that ApkFileCheckTask.execute accepts a real package file and throws
 * FileNotFoundException for a file that is not a package. It also checks that isFileValid reports
 * false for a file left from an earlier check.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkFileCheckTaskTest {

    @Test
    public void acceptsOnlyAnInstallablePackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(app);
        File apk = new File(app.getCacheDir(), "app.apk");
        // The build's packaged resource archive stands in as the installable package file; it is
        // copied into the cache directory next to a text file given an .apk name.
        Files.copy(Paths.get("target/resources.ap_"), apk.toPath());
        File junk = new File(app.getCacheDir(), "junk.apk");
        Files.write(junk.toPath(), "not a package".getBytes());
        ApkFileCheckTask check = new ApkFileCheckTask();

        check.setSource(new UpdateInfo(), apk);
        // execute returns normally for the real package. For the text file, the same call throws
        // FileNotFoundException.
        check.execute();

        check.setSource(new UpdateInfo(), junk);
        assertThrows(FileNotFoundException.class, check::execute);

        // a file left from an earlier download is never taken as already downloaded
        check.setSource(new UpdateInfo(), apk);
        assertFalse(check.isFileValid());
    }
}
