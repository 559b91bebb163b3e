/*
 * Update filter that accepts an update only when its version code is above the installed one and
 * it is either forced or not marked ignored. Example: with version 10 installed, an ignored,
 * unforced version 11 is rejected. An exception from the package lookup leaves run.
 */
package unnamed;

import android.content.Context;

/**
 * 默认的版本检查：版本号高于当前安装的版本，且（强制更新或）用户没有忽略过它
 */
public class AppVersionFilter extends AdTask {

    @Override
    public boolean run(UpdateInfo updateInfo) throws Exception {
        Context context = ActivityTracker2.getInstance().getAppContext();
        int currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        return updateInfo.getVersionCode() > currentVersion
                && (updateInfo.isForced() || !UpdateIgnoreStore.isIgnored(updateInfo.getVersionCode()));
    }
}
