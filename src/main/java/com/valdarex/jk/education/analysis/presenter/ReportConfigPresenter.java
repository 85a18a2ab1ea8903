/*
 * Builds request parameters from the hosting activity's ReportParams, then runs score-rate
 * lookups, grading-setting loads and three kinds of settings saves through RestManager, and
 * reports each outcome back to the same activity. Every request calls showLoading first, and the
 * callback paths that end a request call onBack. Saves post their settings as a JSON body. On a
 * successful save, the activity's config presenter receives the current report dimension, the
 * parsed report type and a result code chosen for that save, and then onModifySuccess runs.
 */
package com.valdarex.jk.education.analysis.presenter;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.config.ExcellentSetting;
import com.valdarex.jk.education.beans.report.config.GradingDistributionSetting;
import com.valdarex.jk.education.beans.report.config.ScoreDistributionSetting;
import com.valdarex.jk.education.config.api.ExamAnalysisApi;
import com.valdarex.jk.education.config.api.LectureApi;
import com.valdarex.jk.education.helper.CommonParams;
import com.valdarex.jk.education.modules.learning.activities.ReportDetailsConfigActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReportConfigPresenter {
    /**
     * This is the only activity reference: every request reads the activity's ReportParams at call
     * time, and every callback writes its result back through it.
     */
    private ReportDetailsConfigActivity activity;

    public ReportConfigPresenter(ReportDetailsConfigActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends a score or a pass rate to the score/pass-rate endpoint, chosen by code. Code 0 sends
     * data as scoreList, code 1 converts it from a percent to a fraction and sends it as
     * passRateList, and any other code sends neither. The first value of the returned list goes to
     * notifyFragmentScore with true.
     */
    public void requestScoreRate(int dimension, int code, String data) {
        final int reportDimension = dimension;
        final int reportType = code;
        // This is captured before data is reassigned below, so callbacks report the caller's
        // string (for example "85"), not the converted "0.8500".
        final String value = data;

        Map params = CommonParams.createParams(activity);
        final ReportParams reportParams = activity.getReportParams();
        params.put("schoolId", reportParams.getSchoolId());
        // The V350 check wins: examId is sent for V350, groupId only for V360, and neither when
        // both flags are false.
        if (activity.getReportParams().isNeedShowReportV350()) {
            params.put("examId", reportParams.getExamId());
        } else if (activity.getReportParams().isNeedShowReportV360()) {
            params.put("groupId", reportParams.getGroupId());
        }
        params.put("gradeId", reportParams.getGradeId());
        params.put("gradeBaseId", reportParams.getGradeBaseId());
        params.put("subjectBaseId", reportParams.getSubjectBaseId());
        params.put("year", reportParams.getYear());
        params.put("interimStatus", reportParams.getInterimStatus());
        if (reportType == 0) {
            params.put("scoreList", data);
        } else if (reportType == 1) {
            // Converts a percent to a four-decimal fraction: "85" gives 85 / 100 = 0.85, formatted
            // as "0.8500", and the fixed locale keeps a period as the separator. Non-numeric data
            // throws NumberFormatException here, before the loading indicator is shown.
            data = String.format(Locale.CHINESE, "%.4f", Double.parseDouble(data) / 100);
            params.put("passRateList", data);
        }
        activity.showLoading();
        RestManager.newRequestBuilder()
                .url(ExamAnalysisApi.scorePassRateUrl()).params(params)
                .enqueue(new AppHttpCallBack<AppHttpResult<List<Double>>>(activity) {
            @Override
            protected void onSuccess(final AppHttpResult<List<Double>> result) {
                activity.onBack();
                // A null result, null data or an empty list counts as failure: a toast is shown
                // and the fragment gets 0 with false.
                if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                    activity.notifyFragmentScore(reportDimension, reportType, result.getData().get(0), value, true);
                } else {
                    activity.showToastRes(R.string.unknown_error);
                    activity.notifyFragmentScore(reportDimension, reportType, 0, value, false);
                }
            }

            @Override
            protected void onFailed(@NonNull HttpError error) {
                if (activity != null) {
                    activity.notifyFragmentScore(reportDimension, reportType, 0, value, false);
                    activity.onBack();
                    activity.showToast(error.toString());
                }
            }
        });
    }

    /**
     * Loads grading-distribution settings for the current exam (V350, by examId and subjectBaseId)
     * or group (V360, by groupId) and hands the list to the activity as a Serializable.
     */
    public void loadGradingDistribution(int reportType) {
        Map params = CommonParams.createParams(activity);
        ReportParams reportParams = activity.getReportParams();
        if (reportParams.isNeedShowReportV350()) {
            params.put("subjectBaseId", reportParams.getSubjectBaseId());
            params.put("examId", reportParams.getExamId());
        } else if (reportParams.isNeedShowReportV360()) {
            params.put("groupId", reportParams.getGroupId());
        }
        // A reportType of zero or less leaves gradingCode out, so the request is not narrowed to
        // one grading code.
        if (reportType > 0) {
            params.put("gradingCode", String.valueOf(reportType));
        }
        activity.showLoading();
        RestManager.newRequestBuilder()
                .url(LectureApi.gradingSettingUrl()).params(params)
                .enqueue(new AppHttpCallBack<AppHttpResult<List<GradingDistributionSetting>>>(activity) {
            @Override
            protected void onSuccess(final AppHttpResult<List<GradingDistributionSetting>> result) {
                activity.onBack();
                if (result != null && result.getData() != null) {
                    // The cast throws ClassCastException if the parsed list does not implement
                    // Serializable.
                    activity.notifyFragmentData((Serializable) result.getData());
                } else {
                    activity.showToastRes(R.string.unknown_error);
                }
            }

            @Override
            protected void onFailed(@NonNull HttpError error) {
                if (activity != null) {
                    activity.onBack();
                    activity.showToast(error.toString());
                }
            }
        });
    }

    /**
     * Posts all excellent settings as one JSON array. The list must be non-empty, because the
     * success path reads its first element.
     */
    public void saveExcellentSettings(final List<ExcellentSetting> settings) {
        activity.showLoading();
        RestManager.newResponseBuilder().url(LectureApi.saveExcellentSettingUrl())
                .jsonBody(JsonUtils.toJson(settings)).enqueue(new AppHttpCallBack<AppHttpResult>(activity) {
            @Override
            protected void onSuccess(final AppHttpResult result) {
                // An unsuccessful result only shows a toast; onBack, the dispatch and
                // onModifySuccess are skipped.
                if (result != null && result.isSuccess()) {
                    activity.onBack();

                    // The first setting's isSelectedRate alone picks the code: 109 when true, 110
                    // when false. Later entries do not affect it.
                    int activityResultCode = settings.get(0).isSelectedRate() ? 109 : 110;
                    // getReportType holds a string, so a non-numeric value throws
                    // NumberFormatException here, after onBack but before onModifySuccess.
                    activity.getConfigPresenter().dispatch(activity.getReportParams().getReportDimension(),
                            Integer.valueOf(activity.getReportParams().getReportType()), activityResultCode);
                    activity.onModifySuccess();
                } else {
                    activity.showToast(activity.getString(R.string.unknown_error));
                }
            }

            @Override
            protected void onFailed(@NonNull HttpError error) {
                if (activity != null) {
                    activity.onBack();
                    activity.showToast(error.toString());
                }
            }
        });
    }

    /**
     * Follows the same save flow as saveExcellentSettings, but always dispatches code 111 whatever
     * the settings hold.
     */
    public void saveGradingDistributions(final List<GradingDistributionSetting> settings) {
        activity.showLoading();
        RestManager.newResponseBuilder().url(LectureApi.saveGradingSettingUrl())
                .jsonBody(JsonUtils.toJson(settings)).enqueue(new AppHttpCallBack<AppHttpResult>(activity) {
            @Override
            protected void onSuccess(final AppHttpResult result) {
                if (result != null && result.isSuccess()) {
                    activity.onBack();
                    activity.getConfigPresenter().dispatch(activity.getReportParams().getReportDimension(),
                            Integer.valueOf(activity.getReportParams().getReportType()), 111);
                    activity.onModifySuccess();
                } else {
                    activity.showToast(activity.getString(R.string.unknown_error));
                }
            }

            @Override
            protected void onFailed(@NonNull HttpError error) {
                if (activity != null) {
                    activity.onBack();
                    activity.showToast(error.toString());
                }
            }
        });
    }

    /**
     * Saves a single score-distribution setting. isSelectedScoreSection selects code 112 when true
     * and 113 when false.
     */
    public void saveScoreDistribution(final ScoreDistributionSetting setting) {
        activity.showLoading();
        RestManager.newResponseBuilder().url(LectureApi.saveScoreDistributionSettingUrl())
                .jsonBody(JsonUtils.toJson(setting)).enqueue(new AppHttpCallBack<AppHttpResult>(activity) {
            @Override
            protected void onSuccess(final AppHttpResult result) {
                if (result != null && result.isSuccess()) {
                    activity.onBack();
                    int activityResultCode = setting.isSelectedScoreSection() ? 112 : 113;
                    activity.getConfigPresenter().dispatch(activity.getReportParams().getReportDimension(),
                            Integer.valueOf(activity.getReportParams().getReportType()), activityResultCode);
                    activity.onModifySuccess();
                } else {
                    activity.showToast(activity.getString(R.string.unknown_error));
                }
            }

            @Override
            protected void onFailed(@NonNull HttpError error) {
                if (activity != null) {
                    activity.onBack();
                    activity.showToast(error.toString());
                }
            }
        });
    }
}
