/*
 * Returns the device's IPv4 address as text, or null when there is no connected active network,
 * when that network is neither mobile nor Wi-Fi, or when no address is found. On mobile it takes
 * the first non-loopback IPv4 address from the network interfaces, and on Wi-Fi it converts
 * WifiInfo's integer with intToIp.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * IP地址工具类
 */
public class NetworkAddressUtils {

    /**
     * 根据网络情况获取对应ip地址
     */
    public static String getIpAddress2() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder2.getContext()
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {   // 蜂窝移动网络
                // getMobileIpAddress repeats the connectivity check, so a network change between
                // the two checks yields null.
                return getMobileIpAddress();
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {  // wifi网络
                WifiManager wifiManager = (WifiManager) AppContextHolder2.getContext()
                        .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // The Wi-Fi address arrives as an int whose first octet is the low byte.
                int ipAddress = wifiInfo.getIpAddress();
                return intToIp(ipAddress);
            } else {  // 其他网络（如以太网）
                return null;
            }
        } else {  // 无网络连接
            return null;
        }
    }

    /**
     * 将ip地址转换为字符串
     */
    public static String intToIp(int i) {

        // Octets are read from the low byte upward, so 0x0101A8C0 gives 192, 168, 1, 1, joined by
        // decoded strings. Masking with 0xFF after the shift removes sign extension, so octets
        // above 127 still print as 128 to 255.
        return (i & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                ((i >> 8) & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                ((i >> 16) & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                (i >> 24 & 0xFF);
    }


    /**
     * @description: 获取移动网络ip地址
     * @return: java.lang.String
     */
    public static String getMobileIpAddress() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder2.getContext()
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            try {
                Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
                // The first match in the system's interface order is returned, which may belong to
                // any interface, not only the cellular one.
                while (enNetI.hasMoreElements()) {
                    NetworkInterface netI = enNetI.nextElement();
                    Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                // After a failure the stack trace is printed and the method falls through to
                // return null.
                e.printStackTrace();
            }
        }
        return null;
    }
}
