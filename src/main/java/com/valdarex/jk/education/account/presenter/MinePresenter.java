/*
 * Loads two figures for MineFragment: a short performance report for the user's school and the
 * question count in the test basket for the selected subject. Each public method first checks
 * UserManager for the data it needs and, when that data is missing, only logs and sends no
 * request. Failures are ignored in both requests, so the fragment keeps whatever it showed before.
 * Successful results go straight to showReport or showBasketCount.
 */
package com.valdarex.jk.education.account.presenter;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.ReportSimple;
import com.valdarex.jk.education.beans.SelectedPermissionContainer;
import com.valdarex.jk.education.config.api.ExamQuestionApi;
import com.valdarex.jk.education.config.api.RankApiPaths;
import com.valdarex.jk.education.helper.CommonParams;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.account.fragments.MineFragment;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * 我的模块相关请求Presenter.
 */
public class MinePresenter {

    private static final String TAG = "MineController";

    private MineFragment fragment;

    public MinePresenter(MineFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * 获取当前月份第一天的开始时间, e.g: 2020-06-01 00:00:00.
     * @return 返回格式化后的月份第一天的开始时间
     */
    private String getMonthStartTime() {
        // Uses the default time zone and locale. Adding zero months keeps the current month, and
        // the day and time are then reset, so any moment in month M of year Y gives Y-M-01
        // 00:00:00. Milliseconds are not reset, but the pattern does not print them.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return simpleDateFormat.format(cal.getTime());
    }

    /**
     * 获取当天的结束时间, e.g: 2020-06-15 23:59:59.
     * @return String
     */
    private String getMonthEndTime() {

        // Only the hour, minute and second change, so the date stays today's and the result is its
        // last second, 23:59:59.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar cal = Calendar.getInstance();

        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);

        return simpleDateFormat.format(cal.getTime());
    }


    /**
     * 获取绩效报表.
     * @param context {@link Context}.
     */
    private void loadContribution(final Context context) {
        // Stops silently when the fragment is gone or has no context, which is the case once a
        // fragment is detached.
        if (null == fragment || null == fragment.getContext()) {
            return;
        }
        UserManager userManager = UserManager.getInstance();
        // schoolId comes from UserManager as a string. A null result is skipped, but its data is
        // passed to showReport even when null.
        RestManager.newRequestBuilder()
                .addParam("schoolId",  userManager.getSchoolIdString(fragment.getContext()))
                .url(RankApiPaths.personReportSimpleUrl())
                .enqueue(new AppHttpCallBack<AppHttpResult<ReportSimple>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<ReportSimple> result) {
                        if (null != result) {
                            fragment.showReport(result.getData());
                        }
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError e) {
                        // 这里目前不报错.
                    }
                });
    }

    /**
     * 获取绩效报表.
     * @param context {@link Context}
     */
    public void fetchContribution(Context context) {
        UserManager userManager = UserManager.getInstance();
        // With no saved user container there is no request, only a log line.
        if (null == userManager.getUserContainer(context)) {
            Log.i(TAG, "getContribution: user is null");
            return;
        }

        // 获取绩效报表
        loadContribution(context);
    }

    /**
     * 获取试题篮数量.
     * @param context {@link Context}.
     */
    public void fetchTestBasketCount(Context context) {
        UserManager userManager = UserManager.getInstance();
        SelectedPermissionContainer container = userManager.getSelectedPermission(context);
        // With no selected permission the subject is unknown, so only a log line is written.
        if (null == container) {
            Log.i(TAG, "getTestBasketCount: container is invalid");
            return;
        }

        // 请求数据
        Map<String, String> params = CommonParams.createParams(context);
        // The common params from CommonParams are extended with teacherId and subjectBaseId, both
        // sent as strings.
        params.put("teacherId", String.valueOf(userManager.getUserId(context)));
        params.put("subjectBaseId", String.valueOf(container.getSubjectBaseId()));

        RestManager.newRequestBuilder()
                .url(ExamQuestionApi.queryCountUrl())
                .params(params)
                .enqueue(new AppHttpCallBack<AppHttpResult<Integer>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<Integer> result) {
                        Integer count = result.getData();
                        // A null count leaves the fragment's shown count unchanged.
                        if (null != count) {
                            fragment.showBasketCount(count);
                        }
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError e) {
                        // 这里目前不报错.
                    }
                });
    }
}
