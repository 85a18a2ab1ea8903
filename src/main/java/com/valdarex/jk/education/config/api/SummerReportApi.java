/*
 * Builds the summer report page URL from the student host, UrlConfigure.PROD_STUDENT_HOST, via
 * StringUtils.concat.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class SummerReportApi {

    /**
     * This is public, so other code can read the student host through it.
     */
    public static String baseUrl() {
        return UrlConfigure.PROD_STUDENT_HOST;
    }

    //暑期报告
    public static String summerReportUrl() {
        return StringUtils.concat(baseUrl(), "/summerReport");
    }
}
