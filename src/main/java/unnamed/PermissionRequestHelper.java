/*
 * Requests a runtime permission through PermissionUtils and, once it is granted, launches a
 * builder chain of two debug models: general information and SDK information. The rationale
 * callback always asks again. On denial an error toast is shown, preceded by a dialog when a
 * permission was denied permanently. The theme hook makes the permission screen full screen.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.main.debug.InformationDisplay;
import com.syvetor.main.debug.SdkInformationDisplay;
import com.talratra.guang.debugtools.model.DebugModel;

import java.util.List;

public class PermissionRequestHelper {
    
    /**
     * Request permissions and show debug interface
     */
    public static void requestPermissionAndShowDebug(Activity activity) {
        // The permission name comes from the decoded string; the rationale, callback and theme
        // must be set before request() starts the prompt.
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, 
                                       new byte[]{}))
                .rationale((activity2, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        DebugModel infoModel = InformationDisplay.createDebugModel(activity);
                        // The lambda is only stored here; SdkInformationDisplay.show runs when the
                        // model is triggered, not when it is built.
                        DebugModel sdkInfoModel = DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), 
                                () -> SdkInformationDisplay.show(activity));
                        
                        // The chain is built on the application context rather than the activity.
                        DebugModelChainBuilder.create(AppContext.getContext())
                                .addModel(infoModel)
                                .addModel(sdkInfoModel)
                                .launch();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // Permanently denied permissions cannot be asked for again through the
                        // system prompt, so only that case adds the dialog; the toast is shown for
                        // every denial.
                        if (!deniedForever.isEmpty()) {
                            AppContext.showDialog(activity, StringDecoder.decode(new byte[]{}, 
                                                        new byte[]{}), false);
                        }
                        ToastHelper.showError(activity, StringDecoder.decode(new byte[]{}, 
                                                                             new byte[]{}));
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }
}
