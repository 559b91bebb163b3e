/*
 * Callback pair reporting a GdtApkType.Type on success or on failure.
 */
package unnamed;

import com.talratra.guang.adsource.gdtsource.apk.GdtApkType;

public interface ApkTypeListener {


    void onTypeReady(GdtApkType.Type type);


    void onTypeFailed(GdtApkType.Type error);
}
