/*
 * Runs three server checks for MainActivity, each keyed by the school id from UserManager: whether
 * to show a grade-assignment dialog, whether to show a special-grade guide for the selected school
 * year, and whether to show a weekly report. Requests are asynchronous, and results go back only
 * through the activity held from the constructor. The weekly-report check also keeps two
 * SharedPrefs entries, the latest report JSON and the id of the last report displayed, so a given
 * report id is shown only once.
 */
package com.valdarex.jk.education.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.WeeklyReport;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.config.api.ExamAnalysisApi;
import com.valdarex.jk.education.config.api.RankApiPaths;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.others.activities.MainActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

public class MainController {
    private static final String TAG = "MainController";
    private MainActivity activity;

    public MainController(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Queries the special-question check endpoint with a fixed sceneId of 2. Only a data value of
     * true shows the dialog, and failures are ignored silently.
     */
    public void checkPrimaryScene(Context context) {
        long schoolId = UserManager.getInstance().getSchoolId(context);
        int sceneId = 2;
        RestManager.newRequestBuilder()
                .url(ApiConfig.specialQuestionCheckUrl())
                .addParam("schoolId", schoolId)
                .addParam("sceneId", sceneId)
                .enqueue(new AppHttpCallBack<AppHttpResult<Boolean>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<Boolean> result) {
                        // A null result throws here; null data skips the dialog.
                        if (Boolean.TRUE.equals(result.getData())) {
                            activity.showGradeAssignmentDialog();
                        }
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError httpError) {

                    }
                });
    }

    public void checkYearScene(Context context) {
        long schoolId = UserManager.getInstance().getSchoolId(context);
        // The selected permission from UserManager is dereferenced directly, so one must be
        // selected before this call.
        long year = UserManager.getInstance().getSelectedPermission(context).getSchoolYear();
        RestManager.newRequestBuilder()
                .url(ExamAnalysisApi.checkEnglishSpecialUrl())
                .addParam("schoolId", schoolId)
                .addParam("year", year)
                .enqueue(new AppHttpCallBack<AppHttpResult<Boolean>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<Boolean> result) {
                        // A null data field skips the guide, as above.
                        if (Boolean.TRUE.equals(result.getData())) {
                            activity.showSpecialGradeGuide();
                        }
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError httpError) {

                    }
                });
    }

    /**
     * Fetches the weekly report as a JSON string and parses it into WeeklyReport. A report that
     * fails to parse or has an empty last-login time clears the cached copy and stops there.
     */
    public void loadWeeklyReport(Context context) {
        long schoolId = UserManager.getInstance().getSchoolId(context);
        RestManager.newRequestBuilder()
                .url(RankApiPaths.reportWeekUrl())
                .addParam("schoolId", schoolId)
                .enqueue(new AppHttpCallBack<AppHttpResult<String>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<String> result) {
                        String data = result.getData();
                        WeeklyReport weeklyReport = JsonUtils.fromJson(data, WeeklyReport.class);
                        if (weeklyReport == null || TextUtils.isEmpty(weeklyReport.getLastLoginTime())) {
                            SharedPrefs.with(context)
                                    .key(WeeklyReport.Key.CACHE)
                                    .remove();
                            Logger2.debug(TAG, "getWeeklyReport onSuccess: result is null");
                            return;
                        }

                        // A valid report is cached as raw JSON before the shown-check, so the
                        // cache is refreshed even for a report that was already seen.
                        SharedPrefs.with(context)
                                .putString(WeeklyReport.Key.CACHE, data)
                                .apply();
                        String lastId = (String) SharedPrefs.with(context)
                                .key(WeeklyReport.Key.ID)
                                .get(null);
                        // Shows the report only when its id differs from the stored one, then
                        // stores the new id. A stored "a" with an incoming "a" shows nothing,
                        // while an incoming "b" is shown and "b" is recorded. With nothing stored,
                        // lastId is null and any non-null id is shown.
                        if (!TextUtils.equals(lastId, weeklyReport.getId(context))) {
                            activity.showWeeklyReport(weeklyReport);
                            SharedPrefs.with(context)
                                    .putString(WeeklyReport.Key.ID, weeklyReport.getId(context))
                                    .apply();
                        }
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError httpError) {
                        Logger2.debug(TAG, "getWeeklyReport onFailed " + httpError.getMessage());
                    }
                });
    }
}
