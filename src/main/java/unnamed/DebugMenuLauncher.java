/*
 * Requests a permission through PermissionUtils and, once it is granted, gathers debug models from
 * the host activity and launches them as one DebugModelChain. The rationale callback always asks
 * again. The theme callback puts the permission request's activity in full screen. Every model is
 * built inside onGranted, so nothing is created before the grant. On denial the user gets a toast,
 * and a forever-denied permission also sends them to the app settings page.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.debug.DebugCreateJump;
import com.syvetor.main.debug.DebugCreateJumpAd;
import com.syvetor.main.debug.DebugCreateRoute;
import com.syvetor.main.debug.FunctionSwitch;
import com.syvetor.main.debug.InformationDisplay;
import com.syvetor.main.debug.InformationEdit;
import com.talratra.guang.debugtools.model.DebugModel;

import java.util.List;

/**
 * 调试菜单启动器
 */
public class DebugMenuLauncher {

    /**
     * 打开调试菜单
     *
     * @param hostActivity 当前页面宿主 Activity
     */
    public static void openDebugMenu(Activity hostActivity) {
        //打开页面之前检测是否有权限
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // Each model builder receives the host activity, so the models are tied to
                        // the page that opened the menu. DebugCreateRoute, DebugCreateJump and
                        // DebugCreateJumpAd are instantiated here, while InformationDisplay and
                        // InformationEdit use static factories.
                        DebugModel debugModelInformationDisplay = InformationDisplay.createDebugModel(hostActivity);
                        DebugModel debugModelRoutesCreate = new DebugCreateRoute().getDebugModel(hostActivity);
                        DebugModel debugModelJumpCreate = new DebugCreateJump().createDebugModel(hostActivity);
                        DebugModel debugModelJumpAdCreate = new DebugCreateJumpAd().createDebugModel(hostActivity);
                        DebugModel debugModelInformationEdit = InformationEdit.createDebugModel(hostActivity);

                        //华丽丽的造 DebugModel ，要啥有啥了~
                        DebugModelChain chain = DebugModelChainBuilder.create(AppContextHolder2.getContext())
                                .addModel(DebugModel.newDebugModel(AppContextHolder2.getContext(),
                                        StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .appendItem(InformationEdit.createEditItem(hostActivity)))
                                .addModel(debugModelJumpAdCreate)
                                .addModel(debugModelInformationDisplay)
                                .addModel(debugModelRoutesCreate)
                                .addModel(debugModelJumpCreate)
                                .addModel(debugModelInformationEdit)
                                .addModel(FunctionSwitch.createDebugModel());

                        // The chain already holds models in this order: a fresh model holding only
                        // the edit item, then ad jump, display, route, jump, edit and switch. The
                        // debug component's model is optional: a null result is left out, and
                        // otherwise it goes last.
                        DebugModel debugDebugM = ComponentManager.Companion.getInstance().getDebugComponent().getDebugModel();
                        if (debugDebugM != null) {
                            chain.addModel(debugDebugM);
                        }
                        chain.launch();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Forever-denied permissions cannot be requested again by the system
                        // dialog, so the user is sent to the app settings page instead.
                        if (!permissionsDeniedForever.isEmpty()) {
                            //某些权限被永久拒绝，需要导航到设置页面
                            AppContextHolder2.openAppSettings(hostActivity,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                        }
                        // The toast is shown on every denial, whether or not the settings page was
                        // opened.
                        ToastHelper.showMessage(hostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }).theme(activity -> ScreenUtils.setFullScreen(activity)).request();
    }
}
