/*
 * Static network checks. One asks the Android connectivity service whether the active network is
 * available. The other scans the device's network interfaces for a name equal to either of two
 * strings from DecryptionUtil.decrypt.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkUtils2 {


    //判断当前网络是否可用
    public static boolean isNetworkAvailable(final Context context) {

        if (context == null) {
            return false;
        }

        // The service name comes from DecryptionUtil.decrypt. A missing service gives false, as do
        // a null context and no active network.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(DecryptionUtil.decrypt(new byte[]{}, new byte[]{})); // 取得系统的连接服务管理器
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo(); // 获取网络信息
        if (activeNetInfo == null) {
            return false;
        }
        return activeNetInfo.isAvailable(); // 判断是否联网
    }

    //匹配网络接口
    public static boolean hasMatchingInterface() {
        try {
            // Any Throwable here, including failure to list the interfaces, is printed and ends in
            // false.
            List<NetworkInterface> all =
                    Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Returns true at the first interface whose name matches either string.
                if (!nif.getName().equals(DecryptionUtil.decrypt(new byte[]{}, new byte[]{}))
                        && !nif.getName().equals(DecryptionUtil.decrypt(new byte[]{}, new byte[]{}))) {
                    continue;
                } else {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
