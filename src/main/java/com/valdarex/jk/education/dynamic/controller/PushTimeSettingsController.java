/*
 * Loads and saves a school's push delay settings for PushTimeSettingsActivity. Both methods first
 * show the loading state and then call activity.onBack() in both the success and the failure
 * callback. Loading passes the response data to refreshDelayTime before onBack, while saving calls
 * onBack and then opens a success dialog with the delay or a failure dialog. Request parameters
 * start from a new HashMap copied from CommonParams.createParams, so the added keys do not change
 * the map that method returns.
 */
package com.valdarex.jk.education.dynamic.controller;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.PushTimeSettings;
import com.valdarex.jk.education.config.api.PushTimeApiPaths;
import com.valdarex.jk.education.helper.CommonParams;
import com.valdarex.jk.education.modules.dynamic.activities.PushTimeSettingsActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class PushTimeSettingsController {
    private PushTimeSettingsActivity activity;

    public PushTimeSettingsController(PushTimeSettingsActivity activity) {
        this.activity = activity;
    }

    public void loadPushTimeSettings(Context context, String schoolId) {
        activity.showLoading();

        Map<String, Object> params = new HashMap<>(CommonParams.createParams(context));
        params.put("schoolId", schoolId);

        RestManager.newResponseBuilder()
                .url(PushTimeApiPaths.pushDemandRecordUrl())
                .params(params)
                .enqueue(new AppHttpCallBack<AppHttpResult<PushTimeSettings>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<PushTimeSettings> result) {
                        // The data is passed on as returned, which includes null when the response
                        // has none.
                        activity.refreshDelayTime(result.getData());
                        activity.onBack();
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        activity.onBack();
                    }
                });
    }

    public void savePushTimeSettings(Context context, final PushTimeSettings settings) {
        activity.showLoading();

        Map<String, Object> params = new HashMap<>(CommonParams.createParams(context));
        params.put("schoolId", settings.getSchoolId());
        params.put("schoolName", settings.getSchoolName());
        params.put("teacherName", settings.getTeacherName());
        params.put("phoneNumber", settings.getPhoneNumber());
        // The delay is sent in its string form, while the success dialog later gets getDelayTime()
        // from the same settings object the callback holds.
        params.put("delayTime", settings.getDelayTimeForString());
        params.put("startTime", settings.getStartTime());
        params.put("endTime", settings.getEndTime());

        RestManager.newResponseBuilder()
                .url(PushTimeApiPaths.saveDelayTimeUrl())
                .params(params)
                .enqueue(new AppHttpCallBack<AppHttpResult>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult result) {
                        activity.onBack();
                        activity.showSuccessDialog(settings.getDelayTime());
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        activity.onBack();
                        activity.showFailureDialog();
                    }
                });
    }
}
