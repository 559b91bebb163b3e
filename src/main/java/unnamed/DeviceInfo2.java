package unnamed;

/**
 * 设备信息工具，即 {@link DeviceInfo}。
 */
public class DeviceInfo2 extends DeviceInfo {
}
