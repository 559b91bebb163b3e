/*
 * Builds a new device-info JSONObject on each call, using the context from AppContextHolder2.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 统计的公共参数：每次上报都带上的设备信息。
 */
public class CommonParamsBuilder {

    public JSONObject build() {
        return DeviceInfoHelper.collectDeviceInfo(AppContextHolder2.getContext());
    }
}
