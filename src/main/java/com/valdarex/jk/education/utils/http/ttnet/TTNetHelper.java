/*
 * Starts the TTNet network stack at application startup and feeds per-request timing data into the
 * monitoring library. init registers the Cronet adapter and installs a TestTTNetDepend. It then
 * starts TTNet with two hooks kept in static fields: sApiProcessHook supplies common request
 * parameters, and monitorProcessHook reports each finished request. Both monitor callbacks flatten
 * the request metrics into a JSON extra through packageRequestParamters before handing it on. All
 * of init runs in one try block, so a failure at any step prints a stack trace and skips the
 * remaining steps.
 */
package com.valdarex.jk.education.utils.http.ttnet;

import android.app.Application;

import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.article.common.network.a_2;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.m;
import com.bytedance.frameworks.baselib.network.d.e_2;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.m.b_2;
import com.bytedance.ttnet.q.g_2;
import com.ss.android.common.applog.AppLogManager;
import com.ss.android.common.applog.NetUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TTNetHelper {

    private static final String TAG = "TTNetHelper";

    private TTNetHelper() {
    }


    /**
     * The adapter and the depend object are installed before tryInitTTNet so both are in place
     * when it runs. packageRequestParamters later reads the depend object back through
     * TTNetInit.getTTNetDepend().
     */
    public static void init(Application context) {
        try {
            TestCronetDependAdapter.inJect();
            TTNetInit.setTTNetDepend(new TestTTNetDepend(context));
            TTNetInit.tryInitTTNet(
                    context.getApplicationContext(),
                    context, sApiProcessHook, monitorProcessHook, null, true, false);
            TTNetInit.preInitCronetKernel();
            m.j(new a_2());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * When either argument is null, jo is left untouched. Otherwise the stage timestamps, recycle
     * count and streaming flag are always written.
     */
    private static void packageRequestParamters(b_2 aslRequestMetric, JSONObject jo) {
        if (aslRequestMetric == null || jo == null) {
            return;
        }
        try {
            jo.put("cronet_plugin_install", TTNetInit.getTTNetDepend().isCronetPluginInstalled());
            jo.put("appLevelRequestStart", aslRequestMetric.c);
            jo.put("beforeAllInterceptors", aslRequestMetric.d);
            jo.put("requestStart", aslRequestMetric.e);
            jo.put("responseBack", aslRequestMetric.f);
            jo.put("completeReadResponse", aslRequestMetric.g);
            jo.put("requestEnd", aslRequestMetric.h);
            jo.put("recycleCount", aslRequestMetric.i);
            // The socket timing block and request_log are added only when v is 0. With any other
            // value, jo gets only the cronet_plugin_install flag, stage timestamps, recycle count,
            // req_info and streaming.
            if (aslRequestMetric.v == 0) {
                jo.put("timing_dns", aslRequestMetric.j);
                jo.put("timing_connect", aslRequestMetric.k);
                jo.put("timing_ssl", aslRequestMetric.l);
                jo.put("timing_send", aslRequestMetric.m);
                jo.put("timing_waiting", aslRequestMetric.q);
                jo.put("timing_receive", aslRequestMetric.o);
                jo.put("timing_total", aslRequestMetric.r);
                jo.put("timing_isSocketReused", aslRequestMetric.p);
                jo.put("timing_totalSendBytes", aslRequestMetric.s);
                jo.put("timing_totalReceivedBytes", aslRequestMetric.t);
                jo.put("timing_remoteIP", aslRequestMetric.a);
                jo.put("request_log", aslRequestMetric.y);
            }
            JSONObject rjo = aslRequestMetric.z;
            if (rjo != null) {
                jo.put("req_info", rjo);
            }
            jo.put("streaming", aslRequestMetric.A);
        } catch (JSONException e) {
            Logger.w(TAG, "[packageRequestParamters] json op error. ", e);
        }
    }

    /**
     * Called by TTNet after each request; the success path and the error path build the same kind
     * of extra JSON.
     */
    private static final e_2.i<b_2> monitorProcessHook = new e_2.i<b_2>() {
        @Override
        public void monitorApiOk(long netTime, long total, String url, String x_tt_logid, b_2 metrics) {
            try {
                // A one-element array is used so a callee can write into it, as the error path
                // does. In this path nothing writes to it before the check.
                String[] realUrl = new String[1];
                // Success is always reported with status 200, whatever the real HTTP code was.
                int status = 200;
                JSONObject extra = new JSONObject();
                if (StringUtils.isEmpty(realUrl[0])) {
                    realUrl[0] = metrics.a;
                }
                packageRequestParamters(metrics, extra);
                com.bytedance.apm.b_2.D(netTime, total, url, realUrl[0], x_tt_logid, status, extra);

            } catch (Throwable t) {

            }
        }

        @Override
        public void monitorApiError(long netTime, long total, String url, String x_tt_logid, b_2 metrics, Throwable throwable) {
            try {
                String[] realUrl = new String[1];
                // The converter derives the status from the throwable and may fill realUrl[0]
                // through the array it receives.
                int status = ConvertIOException.ConvertIOExceptionToStatus(throwable, realUrl);
                JSONObject extra = new JSONObject();
                if (throwable != null && !StringUtils.isEmpty(throwable.getClass().getName())) {
                    extra.put("ex_name", throwable.getClass().getName());
                    // Messages are added when status is 1 and ex_message_open is on, or whenever
                    // debug_ex_message_open is on. For example, status 1 with only ex_message_open
                    // on adds them, while status 2 with only that switch adds just ex_name.
                    if ((status == 1 && ApmDelegate.getInstance().getSwitch("ex_message_open")) || ApmDelegate.getInstance().getSwitch("debug_ex_message_open")) {
                        String exMessage = g_2.d(throwable);
                        if (!StringUtils.isEmpty(exMessage)) {
                            extra.put("ex_message", exMessage);
                        }
                        String cronetInitException = com.bytedance.ttnet.e_2.a();
                        if (!StringUtils.isEmpty(cronetInitException)) {
                            extra.put("cronet_init_ex_message", cronetInitException);
                        }
                    }
                }
                if (StringUtils.isEmpty(realUrl[0])) {
                    realUrl[0] = metrics.a;
                }
                packageRequestParamters(metrics, extra);
                // The error path sends the same data to both p and D, while the success path calls
                // only D.
                com.bytedance.apm.b_2.p(netTime, total, url, realUrl[0], x_tt_logid, status, extra);
                com.bytedance.apm.b_2.D(netTime, total, url, realUrl[0], x_tt_logid, status, extra);
            } catch (Throwable t) {
            }
        }
    };

    /**
     * Supplies common parameters to TTNet. Its verify and result callbacks leave URLs unchanged or
     * do nothing.
     */
    private static final e_2.b_2<b_2> sApiProcessHook = new e_2.b_2<b_2>() {

        @Override
        public Map<String, String> getCommonParamsByLevel(int addCommonType) {
            // A fresh empty map is returned for every level.
            HashMap<String, String> params = new HashMap<>();
            return params;
        }

        @Override
        public String addCommonParams(String baseUrl, boolean necessaryOnly) {
            // The flag is inverted here: necessaryOnly true passes false to NetUtils.
            return NetUtils.addCommonParams(baseUrl, !necessaryOnly);
        }

        @Override
        public void putCommonParams(Map<String, String> result, boolean necessaryOnly) {
            // necessaryOnly is ignored, so result is filled the same way either way.
            AppLogManager.putCommonParams(result);
        }

        @Override
        public String addRequestVertifyParams(String url, boolean post, Object... ext) {
            // The URL is returned unchanged and ext is ignored.
            return url;
        }

        @Override
        public void handleApiOk(final String url, long connectionTime, b_2 aslRequestMetric) {
        }

        @Override
        public void handleApiError(String url, Throwable e, long connectionTime, b_2 aslRequestMetric) {
        }

        @Override
        public void onTryInit() {
        }
    };
}
