/*
 * Shows the ad SDK's open-or-install-app dialog and turns its outcome into ApkTypeListener
 * callbacks plus analytics events. showAppDialog stores the SDK's return value in the static
 * dialogResult and reports it at once with flag -100. Later the button callback reads that same
 * field to choose between INSTALL and OPEN, so a click sees whatever value the latest
 * showAppDialog call stored.
 */
package unnamed;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.talratra.guang.adsource.gdtsource.apk.GdtApkType;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConstants.ActionStates;

public class AppDialogHelper {
    /**
     * Starts at -100, which matches no ActionStates case, so both dispatch methods fall to their
     * OPEN branch until a dialog call stores a value.
     */
    private static int dialogResult = -100;


    public static void showAppDialog(final ApkTypeListener listener) {
        dialogResult = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {

            @Override
            public void onButtonClick(int code) {
                // Code 1 leads to onTypeReady with flag 0; any other code leads to onTypeFailed
                // with flag 1; either way INSTALL is chosen only when dialogResult is
                // STATE_INSTALL.
                if (code == 1) {
                    handleAction(listener); // 根据 dialogResult 判断实际行为
                } else {
                    handleDialogChoice(listener);
                }
            }
        });
        // Runs right after the dialog call returns, before any click; STATE_NONE also fails the
        // listener with NO_APP, and values outside 0 to 2 report nothing.
        switch (dialogResult) {
            case ActionStates.STATE_OPEN: {
                reportAction(ActionStates.STATE_OPEN, -100);
                break;
            }
            case ActionStates.STATE_INSTALL: {
                reportAction(ActionStates.STATE_INSTALL, -100);
                break;
            }
            case ActionStates.STATE_NONE: {
                listener.onTypeFailed(GdtApkType.Type.NO_APP);
                reportAction(ActionStates.STATE_NONE, -100);
                break;
            }
            default:
        }
    }

    public static void handleAction(final ApkTypeListener listener) {
        dispatchAction(listener);
    }


    private static void dispatchAction(ApkTypeListener listener) {
        if (dialogResult == ActionStates.STATE_INSTALL) {
            listener.onTypeReady(GdtApkType.Type.INSTALL);
            reportAction(ActionStates.STATE_INSTALL, 0);
        } else {
            listener.onTypeReady(GdtApkType.Type.OPEN);
            reportAction(ActionStates.STATE_OPEN, 0);
        }
    }

    public static void handleDialogChoice(final ApkTypeListener listener) {
        dispatchDialogChoice(listener);
    }

    private static void dispatchDialogChoice(ApkTypeListener listener) {
        if (dialogResult == ActionStates.STATE_INSTALL) {
            listener.onTypeFailed(GdtApkType.Type.INSTALL);
            reportAction(ActionStates.STATE_INSTALL, 1);
        } else {
            listener.onTypeFailed(GdtApkType.Type.OPEN);
            reportAction(ActionStates.STATE_OPEN, 1);
        }
    }


    /**
     * Puts the action code and the flag (-100 for the first result, 0 after code 1, 1 after other
     * codes) into a two-field JSON object for the analytics reporter; a JSONException is only
     * printed, so no event is sent.
     */
    private static void reportAction(int action, int flag) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);

            // 上报事件数据
            AnalyticsReporter2.getInstance(SdkMain.getAppContext()).dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
