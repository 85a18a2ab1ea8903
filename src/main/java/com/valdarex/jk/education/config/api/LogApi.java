/*
 * Builds log endpoint URLs from UrlConfigure.PROD_CD_LOG_URL and a fixed path via
 * StringUtils.concat.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class LogApi {
    private static String baseUrl() {
        return UrlConfigure.PROD_CD_LOG_URL;
    }

    //日志结果登记
    @Deprecated
    public static String readLogsCountUrl() {
        return StringUtils.concat(baseUrl(), "/api/read/logs/count");
    }

    //日志上传
    public static String readFileLogsUrl() {
        // This upload path is not deprecated; readLogsCountUrl stays callable, but the compiler
        // warns wherever it is used.
        return StringUtils.concat(baseUrl(), "/api/read_file_logs");
    }
}
