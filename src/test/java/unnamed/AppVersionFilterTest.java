/*
 * Checks AppVersionFilter.run against the installed versionCode. Only strictly newer versions
 * pass, a version marked ignored through UpdateIgnoreStore is refused unless the update is forced,
 * and ignoring one version leaves later versions unaffected.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppVersionFilterTest {

    @Test
    public void offersOnlyNewerVersionsNotIgnoredUnlessForced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ActivityTracker2 is initialised with the application before the filter runs.
        ActivityTracker2.getInstance().init(app);
        // The installed versionCode comes from the package manager, so the test works relative to
        // whatever the build declares.
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        AppVersionFilter filter = new AppVersionFilter();

        // Lower and equal versions are both rejected; only installed + 1 passes.
        assertFalse(filter.run(update(installed - 1, false)));
        assertFalse(filter.run(update(installed, false)));
        assertTrue(filter.run(update(installed + 1, false)));

        // Only installed + 1 is marked ignored, so installed + 2 still passes while a forced
        // installed + 1 is let through.
        UpdateIgnoreStore.ignoreVersion(installed + 1);
        assertFalse(filter.run(update(installed + 1, false)));
        assertTrue(filter.run(update(installed + 1, true)));
        assertTrue(filter.run(update(installed + 2, false)));
    }

    /**
     * Builds an update with just the versionCode and the forced flag set.
     */
    private static UpdateInfo update(int versionCode, boolean forced) {
        UpdateInfo info = new UpdateInfo();
        info.setVersionCode(versionCode);
        info.setForced(forced);
        return info;
    }
}
