/*
 * Stands in for the vendor com.ss.android.common.applog.UrlConfig (obfuscated k0 in the app's
 * helper): the app id and the URLs of device registration, config, real-time events and event
 * batches. DEFAULT (the helper's preset) puts them all on the app's log host
 * (UrlConfigure.PROD_LOG_SERVICE_URL, which the edu.host setting moves to the stand-in server).
 */
package com.ss.android.common.applog;

import com.valdarex.jk.education.config.api.UrlConfigure;

public class UrlConfig {

    private static final String BASE = UrlConfigure.PROD_LOG_SERVICE_URL;

    public static final UrlConfig DEFAULT = new UrlConfig("2767",
            new String[]{BASE + "/service/2/device_register/"},
            BASE + "/service/2/log_settings/",
            BASE + "/service/2/log_settings/",
            new String[]{BASE + "/service/2/app_log/"},
            new String[]{BASE + "/service/2/app_log/"},
            null);

    public final String aid;
    public final String[] registerUrls;
    public final String configUrl;
    public final String configFallbackUrl;
    public final String[] realTimeUrls;
    public final String[] appLogUrls;
    public final String pluginKey;

    public UrlConfig(String aid, String[] registerUrls, String configUrl, String configFallbackUrl,
            String[] realTimeUrls, String[] appLogUrls, String pluginKey) {
        this.aid = aid;
        this.registerUrls = registerUrls;
        this.configUrl = configUrl;
        this.configFallbackUrl = configFallbackUrl;
        this.realTimeUrls = realTimeUrls;
        this.appLogUrls = appLogUrls;
        this.pluginKey = pluginKey;
    }
}
