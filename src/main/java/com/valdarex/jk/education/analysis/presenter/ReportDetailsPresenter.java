/*
 * Drives the report details screen: it fetches report templates and shows them, or an empty view
 * or an error, on the activity. For configuration, it fetches the settings that match the report
 * type and opens the config screen with them. An ExamSelectionManager supplies class and subject
 * choices. Its load listener opens the selection dialog, and its select listener copies the chosen
 * class (and the subject for V360) into the stored ReportParams and reloads the report. All these
 * paths share the stored params, so showReport or setParams must run before refreshReport,
 * applyExamGroups or any listener callback.
 */
package com.valdarex.jk.education.analysis.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.TemplateBase;
import com.valdarex.jk.education.beans.report.config.ExamGroupClass;
import com.valdarex.jk.education.beans.report.config.ExamGroupSubject;
import com.valdarex.jk.education.beans.report.config.ExcellentSetting;
import com.valdarex.jk.education.beans.report.config.GradingDistributionSetting;
import com.valdarex.jk.education.beans.report.config.ScoreDistributionSetting;
import com.valdarex.jk.education.config.api.LectureApi;
import com.valdarex.jk.education.helper.CommonParams;
import com.valdarex.jk.education.modules.learning.activities.ReportDetailsActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;
import com.valdarex.jk.education.utils.http.AppHttpForReportCallBack;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ReportDetailsPresenter {
    private ReportDetailsActivity activity;
    /**
     * Holds the last ReportParams passed to showReport or setParams; the listeners,
     * applyExamGroups and refreshReport read and change this same object.
     */
    private ReportParams params;
    private ExamSelectionManager configManager;
    /**
     * Set on the first selection and never reset. Until then, showReport can skip the network
     * request for class-based reports.
     */
    private boolean configLoaded = false;

    public ReportDetailsPresenter(ReportDetailsActivity activity) {
        this.activity = activity;
        configManager = new ExamSelectionManager(activity);
        // A successful group load hides the loading indicator and at once opens the selection
        // dialog for the current params.
        configManager.setLoadListener(new ExamSelectionManager.LoadListener() {
            @Override
            public void onLoadSuccess() {
                activity.onBack();
                configManager.showSelectDialog(params);
            }

            @Override
            public void onLoadFailure(final String message) {
                activity.onBack();
                activity.showToast(message);
            }
        });
        configManager.setSelectListener(new ExamSelectionManager.SelectListener() {
            @Override
            public void onSelected() {
                // Selections are looked up by the numeric report type, so getReportType must hold
                // an integer string.
                configLoaded = true;
                int reportTypeKey = Integer.valueOf(params.getReportType());
                params.setClzssId(configManager.getSelectedClassId(reportTypeKey));
                // Only V360 reports take the selected subject; other reports keep their existing
                // subject fields.
                if (params.isNeedShowReportV360()) {
                    params.setExamSubjectValue(configManager.getSelectedSubjectValue(reportTypeKey));
                    params.setSubjectBaseId(configManager.getSelectedSubjectBaseId(reportTypeKey));
                }
                // Passing false for withConfig makes showReport request the template instead of
                // showing an empty frame.
                showReport(activity, params, false, false);
            }
        });
    }

    /**
     * Fetches group-based excellent settings, keyed by groupId and schoolId;
     * fetchExamExcellentSettings is the exam-based version on the same endpoint.
     */
    private void fetchExcellentSettings(final Context context, ReportParams params) {
        Map paramsMap = CommonParams.createParams(context);
        paramsMap.put("groupId", params.getGroupId());
        paramsMap.put("schoolId", params.getSchoolId());
        activity.showLoading();
        RestManager.newRequestBuilder()
                .url(LectureApi.excellentSettingUrl()).params(paramsMap)
                .enqueue(new AppHttpCallBack<AppHttpResult<List<ExcellentSetting>>>(context) {
            @Override
            protected void onSuccess(AppHttpResult<List<ExcellentSetting>> result) {
                // Success does not call onBack; the activity moves to the config screen with the
                // list.
                if (result != null && result.getData() != null) {
                    activity.gotoReportConfig((Serializable) result.getData());
                } else {
                    showUnknownError();
                }
            }

            // Failure hides the loading indicator and toasts the error's message rather than its
            // full text.
            @Override
            protected void onFailed(@NonNull HttpError error) {
                if (activity != null) {
                    activity.onBack();
                    activity.showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * Fetches group-based grading settings, keyed by groupId only.
     */
    private void fetchGradingSettings(final Context context, ReportParams params) {
        Map paramsMap = CommonParams.createParams(context);
        paramsMap.put("groupId", params.getGroupId());
        activity.showLoading();
        RestManager.newRequestBuilder()
                .url(LectureApi.gradingSettingUrl()).params(paramsMap)
                .enqueue(new AppHttpCallBack<AppHttpResult<List<GradingDistributionSetting>>>(context) {
            @Override
            protected void onSuccess(AppHttpResult<List<GradingDistributionSetting>> result) {
                if (result != null && result.getData() != null) {
                    activity.gotoReportConfig((Serializable) result.getData());
                } else {
                    showUnknownError();
                }
            }

            @Override
            protected void onFailed(@NonNull HttpError error) {
                if (activity != null) {
                    activity.onBack();
                    activity.showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * Fetches exam-based excellent settings, keyed by examId, subjectBaseId and schoolId.
     */
    private void fetchExamExcellentSettings(final Context context, ReportParams params) {
        Map paramsMap = CommonParams.createParams(context);
        paramsMap.put("examId", params.getExamId());
        paramsMap.put("subjectBaseId", params.getSubjectBaseId());
        paramsMap.put("schoolId", params.getSchoolId());
        activity.showLoading();
        RestManager.newRequestBuilder()
                .url(LectureApi.excellentSettingUrl()).params(paramsMap)
                .enqueue(new AppHttpCallBack<AppHttpResult<List<ExcellentSetting>>>(context) {
            @Override
            protected void onSuccess(AppHttpResult<List<ExcellentSetting>> result) {
                if (result != null && result.getData() != null) {
                    activity.gotoReportConfig((Serializable) result.getData());
                } else {
                    showUnknownError();
                }
            }

            @Override
            protected void onFailed(@NonNull HttpError error) {
                if (activity != null) {
                    activity.onBack();
                    activity.showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * Fetches exam-based grading settings, keyed by examId and subjectBaseId.
     */
    private void fetchExamGradingSettings(final Context context, ReportParams params) {
        Map paramsMap = CommonParams.createParams(context);
        paramsMap.put("examId", params.getExamId());
        paramsMap.put("subjectBaseId", params.getSubjectBaseId());
        activity.showLoading();
        RestManager.newRequestBuilder()
                .url(LectureApi.gradingSettingUrl()).params(paramsMap)
                .enqueue(new AppHttpCallBack<AppHttpResult<List<GradingDistributionSetting>>>(context) {
            @Override
            protected void onSuccess(AppHttpResult<List<GradingDistributionSetting>> result) {
                if (result != null && result.getData() != null) {
                    activity.gotoReportConfig((Serializable) result.getData());
                } else {
                    showUnknownError();
                }
            }

            @Override
            protected void onFailed(@NonNull HttpError error) {
                if (activity != null) {
                    activity.onBack();
                    activity.showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * Score-distribution settings come back as one object rather than a list and go to
     * gotoReportConfig without a cast.
     */
    private void fetchScoreSettings(final Context context, ReportParams params) {
        Map paramsMap = CommonParams.createParams(context);
        paramsMap.put("examId", params.getExamId());
        paramsMap.put("subjectBaseId", params.getSubjectBaseId());
        paramsMap.put("schoolId", params.getSchoolId());
        activity.showLoading();
        RestManager.newRequestBuilder()
                .url(LectureApi.scoreDistributionSettingUrl()).params(paramsMap)
                .enqueue(new AppHttpCallBack<AppHttpResult<ScoreDistributionSetting>>(context) {
            @Override
            protected void onSuccess(AppHttpResult<ScoreDistributionSetting> result) {
                if (result != null && result.getData() != null) {
                    activity.gotoReportConfig(result.getData());
                } else {
                    showUnknownError();
                }
            }

            @Override
            protected void onFailed(@NonNull HttpError error) {
                if (activity != null) {
                    activity.onBack();
                    activity.showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * Hands the per-type template request to AppHttpForReportCallBack and routes its three
     * outcomes to the helpers below. The timing values passed to showEmpty and showError are
     * ignored.
     */
    private void requestReportTemplate(Context context, ReportParams reportParams, int reportType) {
        AppHttpForReportCallBack.getReportForEachCmd(context, reportParams, reportType, new AppHttpForReportCallBack.IRequestCallback() {
            @Override
            public void showEmpty(int typeKey, long timeSeconds) {
                showEmptyReport(typeKey);
            }

            @Override
            public void showError(int reportType, String error, long instantForOperating) {
                showReportError(reportType, error);
            }

            @Override
            public void showReportWithData(TemplateBase template) {
                showReportTemplate(template);
            }
        });
    }

    /**
     * Each display helper does nothing once the activity is finishing, so late responses do not
     * touch a closing screen.
     */
    private void showEmptyReport(int reportType) {
        if (activity != null && !activity.isFinishing()) {
            activity.showEmptyView(reportType);
            activity.hideLoading();
        }
    }

    private void showReportError(int reportType, String error) {
        if (activity != null && !activity.isFinishing()) {
            activity.showToast(error);
            activity.hideLoading();
        }
    }

    private void showReportTemplate(TemplateBase template) {
        // A null template is ignored.
        if (null != template && activity != null && !activity.isFinishing()) {
            activity.showReport(template.getReportTypeKey(), (List) template.getFormatData());
            activity.hideLoading();
        }
    }

    /**
     * Used by every settings fetch when the result or its data is null; it hides loading before
     * the toast.
     */
    private void showUnknownError() {
        if (activity != null) {
            activity.onBack();
            ToastUtils.show(activity, activity.getString(R.string.unknown_error));
        }
    }

    /**
     * Maps the report type to a settings fetch, first dispatching a code to the report logger.
     * Types 102 and 9 fetch grading settings (group and exam based) with 107, 101 and 7 fetch
     * excellent settings with 106, and 8 fetches score settings with 108. Any other type does
     * nothing, and a non-numeric type throws in parseInt.
     */
    public void fetchByReportType(Context context, ReportParams params) {
        int reportType = Integer.parseInt(params.getReportType());
        switch (reportType) {
            case 102:
                activity.getReportLogger().dispatch(params.getReportDimension(), reportType, 107);
                fetchGradingSettings(context, params);
                break;
            case 101:
                activity.getReportLogger().dispatch(params.getReportDimension(), reportType, 106);
                fetchExcellentSettings(context, params);
                break;
            case 8:
                activity.getReportLogger().dispatch(params.getReportDimension(), reportType, 108);
                fetchScoreSettings(context, params);
                break;
            case 7:
                activity.getReportLogger().dispatch(params.getReportDimension(), reportType, 106);
                fetchExamExcellentSettings(context, params);
                break;
            case 9:
                activity.getReportLogger().dispatch(params.getReportDimension(), reportType, 107);
                fetchExamGradingSettings(context, params);
                break;
        }
    }

    /**
     * Stores reportParams for the later callbacks, then either shows an empty report frame or
     * requests the template.
     */
    public void showReport(Context context, final ReportParams reportParams,
                           boolean withConfig, boolean appointConfig) {
        this.params = reportParams;
        activity.showLoading2();
        int reportType = Integer.valueOf(reportParams.getReportType());

        // Types 1 and 2 count as class reports only when not V350, type 100 never does, and every
        // other type does. Example: type 1 with V350 gives false, so the template is always
        // requested.
        boolean isReportWithClass = (reportType != 1 && reportType != 2)
                ? reportType != 100
                : !reportParams.isNeedShowReportV350();

        // Example: type 5 with withConfig and appointConfig both true and no selection yet shows
        // the report with null data and hides loading without a request. After any selection,
        // configLoaded is true and the request always runs.
        if (isReportWithClass && withConfig && appointConfig && !configLoaded) {
            activity.showReport(reportType, null);
            activity.hideLoading();
        } else {
            requestReportTemplate(context, reportParams, reportType);
        }
    }

    /**
     * Gives the class and subject lists to the selection manager and copies the current selections
     * into params. Unlike the select listener, it copies the subject fields whatever the report
     * version.
     */
    public void applyExamGroups(List<ExamGroupClass> groupClasses, List<ExamGroupSubject> groupSubjects) {
        // This runs before the null check, so the manager keeps the lists even when the exception
        // below is thrown.
        configManager.setClassesAndSubjects(groupClasses, groupSubjects);
        if (params == null) throw new RuntimeException("需要先设置报表参数!");
        int reportTypeKey = Integer.valueOf(params.getReportType());
        params.setClzssId(configManager.getSelectedClassId(reportTypeKey));
        params.setExamSubjectValue(configManager.getSelectedSubjectValue(reportTypeKey));
        params.setSubjectBaseId(configManager.getSelectedSubjectBaseId(reportTypeKey));
    }

    public void setParams(ReportParams params) {
        this.params = params;
    }

    /**
     * For V350 reports, exam groups are loaded only while the manager has no classes; the load
     * listener then opens the dialog. Otherwise the dialog opens straight away with the stored
     * params, which must not be null.
     */
    public void refreshReport() {
        if (params.isNeedShowReportV350() && !configManager.hasClasses()) {
            activity.showLoading();
            configManager.loadExamGroups(activity, params);
        } else {
            configManager.showSelectDialog(params);
        }
    }
}
