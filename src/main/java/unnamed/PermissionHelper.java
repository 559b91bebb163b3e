/*
 * Requests a permission through PermissionUtils. Once it is granted, builds and launches a debug
 * model chain with an information edit item for the held activity; a denial shows toasts instead.
 * getBrandKey separately maps the device OAID, or its default, to a key by comparing it with fixed
 * values.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.main.debug.InformationEdit;
import com.talratra.guang.debugtools.model.DebugModel;

import java.util.List;

public class PermissionHelper {

    /**
     * Serves both as the argument to the edit item and as the context for the denial toasts.
     */
    private Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions() {
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .rationale((activity, shouldRequest) -> {
                    shouldRequest.again(true);
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {

                        // The chain and the model use the application context, while the edit item
                        // receives the stored activity.
                        DebugModelChainBuilder.create(AppContextHolder2.getAppContext())
                                .addModel(
                                        DebugModel.newDebugModel(AppContextHolder2.getAppContext(), StringDecoder.decode(new byte[]{}, new byte[]{})).appendItem(
                                                InformationEdit.createEditItem(activity)))
                                .launch();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // A permanent denial adds an extra toast. The error message below is shown
                        // on every denial.
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppContextHolder2.showToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                        }
                        ToastHelper.showError(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }).theme(ScreenUtils::setFullScreen)
                .request();
    }

    public static String getBrandKey() {
        String code = DeviceInfoCollector.getOaidOrDefault(true);
        // The first matching comparison sets the key. It stays empty when the code matches none of
        // them.
        String key = "";
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
            key = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ConfigConstants.testModeValue.equals(code)) {
            key = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
            key = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
            key = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return key;
    }
}
