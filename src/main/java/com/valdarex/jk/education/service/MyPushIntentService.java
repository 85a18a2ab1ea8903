/*
 * Receives Umeng push messages and logs them: onMessage lets the base class handle the intent
 * first, then parses the body extra as JSON into a UMessage and logs the raw text and its custom
 * field.
 */
package com.valdarex.jk.education.service;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {
    private static final String logTag = MyPushIntentService.class.getName();

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);

        // Any exception from reading or parsing the body, such as text that is not valid JSON, is
        // caught here and only logged as an error.
        try {
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            UmLog.d(logTag, "message=" + message);
            UmLog.d(logTag, "custom=" + msg.custom);
        } catch (Exception e) {
            UmLog.e(logTag, e.getMessage());
        }
    }
}
