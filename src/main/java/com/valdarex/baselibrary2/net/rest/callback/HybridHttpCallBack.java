/*
 * Relays the outcome of an HTTP call to the HybridRequest it was built with. Success and failure
 * both go out through HybridResponder.sendSuccessData: a failure as a JSON string with code and
 * message fields, a success as the parsed data unchanged.
 */
package com.valdarex.baselibrary2.net.rest.callback;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.service.HybridResponder;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.net.rest.HttpError;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HybridHttpCallBack<T> extends HttpCallBack<T> {
    private static final String TAG = "HybridHttpCallBack";

    private HybridRequest mHybridRequest;

    public HybridHttpCallBack(Context context, HybridRequest hybridRequest) {
        super(context);
        mHybridRequest = hybridRequest;
    }

    public HybridRequest getHybridRequest() {
        return mHybridRequest;
    }

    @Override
    protected void onFailed(@NonNull HttpError httpError) {
        try {
            String message = httpError.getMessage();
            // 将单引号替换为空格
            if(!TextUtils.isEmpty(message)) {
                message = message.replaceAll("'", " ");
            }
            // Example: code 404 with message it's gone is sent as {"code":404,"message":"it s
            // gone"}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", httpError.getCode());
            jsonObject.put("message", message);
            HybridResponder.sendSuccessData(mHybridRequest, jsonObject.toString());
        } catch (JSONException e) {
            // If building the JSON fails, the error is only logged and nothing reaches the hybrid
            // request.
            Logger2.info(e.getMessage());
        }
    }

    @Override
    protected void onSuccess(T data) {
        HybridResponder.sendSuccessData(mHybridRequest, data);
    }
}
