/*
 * Builds the JSON reply for a HybridRequest and sends it through the request's callBackFunction.
 * Every reply holds errno, msg and callbackId, with errno 0 for success. Error replies also carry
 * an empty data field and log the code and message under the "hybrid" tag, keyed by the request's
 * debug ID.
 */
package com.valdarex.baselibrary2.hybrid.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.util.StringUtils;

/**
 * 桥协议<br>
 *
 * 用于描述H5与Native之间的协议<br>
 *
 */
public abstract class HybridResponder {
    private static final String TAG = "HybridService";

    /**
     * 返回 失败
     */
    public static void sendFailure(@NonNull HybridRequest request) {
        // Sends code 1 with an empty message; sendErrorMessage uses the same code 1 with a given
        // text.
        sendErrorResponse(request, 1, "");
    }

    /**
     * 返回 错误代码<br>
     *
     * @param code 错误代码<br>
     */
    public static void sendErrorCode(@NonNull HybridRequest request, int code) {
        sendErrorResponse(request, code, "");
    }

    /**
     * 发送错误的相应
     *
     * @param request     请求
     * @param code        错误代码
     * @param description 错误描述
     */
    public static void sendErrorResponse(@NonNull HybridRequest request, int code,
                                         String description) {
        Logger2.log("hybrid", StringUtils.concat(request.getDebugId(), " FAILED CODE : ", code));
        Logger2.log("hybrid", StringUtils.concat(request.getDebugId(), " FAILED MESSAGE : ",
                description));

     // This is fastjson's JSONObject, not org.json's, so put throws no checked exception.
     JSONObject ret = new JSONObject();
        ret.put("errno", code);
        ret.put("msg", description);
        ret.put("data","");
        // Echoes the request's callbackId, which is null when the message had none.
        ret.put("callbackId", request.getCallbackId());
        request.callBackFunction(ret.toString());
    }

    public static void sendErrorMessage(@NonNull HybridRequest request, String msg) {
        sendErrorResponse(request, 1, msg);
    }

    /**
     * 返回 成功
     */
    public static void sendSuccess(@NonNull HybridRequest request) {
        Logger2.log("hybrid", StringUtils.concat(request.getDebugId(), " SUCCESS"));
        JSONObject ret = new JSONObject();
        // Carries no data field, unlike sendSuccessData.
        ret.put("errno", 0);
        ret.put("msg", "success");
        ret.put("callbackId", request.getCallbackId());
        request.callBackFunction(ret.toString());
    }

    /**
     * 返回 成功信息
     *
     * @param request 请求
     * @param object  数据，内部自行处理对象数据
     */
    public static void sendSuccessData(@NonNull HybridRequest request, Object object) {
        // Despite @NonNull, a null request is ignored and nothing is sent.
        if (null == request) {
            return;
        }
        if (object instanceof String && TextUtils.isEmpty((String) object)) {
            object = "";
        }
        // A null object is still sent, but without the success log line.
        if (null != object) {
            Logger2.log("hybrid", StringUtils.concat(request.getDebugId(), " SUCCESS : ", object));
        }
        JSONObject ret = new JSONObject();
        ret.put("errno", 0);
        ret.put("msg", "success");
        ret.put("data", object);
        ret.put("callbackId", request.getCallbackId());
        request.callBackFunction(ret.toString());
    }

}
