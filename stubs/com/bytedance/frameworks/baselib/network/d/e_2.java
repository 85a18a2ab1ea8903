/*
 * Stands in for the vendor network hook holder (obfuscated
 * com.bytedance.frameworks.baselib.network.d.e_2; TTNet is not rebuilt): the API hook (common
 * params, results) and the monitor hook (timings) the app gives TTNet.
 */
package com.bytedance.frameworks.baselib.network.d;

import java.util.Map;

public final class e_2 {

    private e_2() {
    }

    public interface b_2<T> {

        Map<String, String> getCommonParamsByLevel(int addCommonType);

        String addCommonParams(String baseUrl, boolean necessaryOnly);

        void putCommonParams(Map<String, String> result, boolean necessaryOnly);

        String addRequestVertifyParams(String url, boolean post, Object... ext);

        void handleApiOk(String url, long connectionTime, T metrics);

        void handleApiError(String url, Throwable e, long connectionTime, T metrics);

        void onTryInit();
    }

    public interface i<T> {

        void monitorApiOk(long netTime, long total, String url, String logId, T metrics);

        void monitorApiError(long netTime, long total, String url, String logId, T metrics, Throwable throwable);
    }
}
