/*
 * Holds API host names, mutable base URLs built from them, and helpers that append a path to a
 * base URL. Each helper reads its static base field at call time, so reassigning a base affects
 * only URLs built afterwards.
 */
package app.network2;

/**
 * API 主机配置
 */
public class ApiHosts {
    public static final String ibHost = "ib.api.example";
    public static final String isubHost = "isub.api.example";
    public static final String ichannelHost = "ichannel.api.example";
    public static final String securityHost = "security.api.example";
    public static final String logHost = "log.api.example";
    public static final String monHost = "mon.api.example";

    /**
     * The backup hosts hold the same strings as the primary hosts above.
     */
    public static final String ibHostBackup = "ib.api.example";
    public static final String isubHostBackup = "isub.api.example";
    public static final String ichannelHostBackup = "ichannel.api.example";
    public static final String securityHostBackup = "security.api.example";

    // 可配置的域名（运行时）
    public static String ibBaseUrl = "http://" + ibHost;
    public static String isubBaseUrl = "http://" + isubHost;
    public static String ichannelBaseUrl = "http://" + ichannelHost;
    public static String securityBaseUrl = "https://" + securityHost;

    /**
     * 构建 IB API URL
     */
    public static String buildIbUrl(String path) {
        return ibBaseUrl + path;
    }

    /**
     * 构建 ISub API URL
     */
    protected static String buildIsubUrl(String path) {
        return isubBaseUrl + path;
    }

    /**
     * 构建 Security API URL
     */
    protected static String buildSecurityUrl(String path) {
        return securityBaseUrl + path;
    }

    /**
     * 构建 Ichannel API URL
     */
    public static String buildIchannelUrl(String path) {
        return ichannelBaseUrl + path;
    }

}
