package app.network2;

/**
 * 设备身份相关的键名
 */
public class DeviceIdentity {

    /**
     * These are key names for a map or query, not the identity values; they are not final, so
     * reassigning one changes the key for every reader.
     */
    public static String deviceId = "device_id";      // 设备 ID
    public static String installId = "install_id";      // 安装 ID
    public static String userId = "user_id";          // 用户 ID
    public static String openUdid = "openudid";         // OpenUDID
    public static String clientUdid = "clientudid";       // ClientUDID
}
