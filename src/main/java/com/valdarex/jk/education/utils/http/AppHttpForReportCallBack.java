/*
 * Builds and runs report requests. A static factory maps an integer report key and ReportParams to
 * an endpoint URL, a query map and an anonymous subclass whose type argument names the JSON
 * container class for that report. getReportForEachCmd gets a callback from the factory, attaches
 * the listener and enqueues the request through RestManager with the callback's own URL and
 * params. On arrival, parseResponse decodes with a shared Gson; onSuccess stamps the request time,
 * key and dimension, runs formatData and hands the result to IRequestCallback, and failures go to
 * showError.
 */
package com.valdarex.jk.education.utils.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.exception.HttpRequestException;
import com.valdarex.baselibrary2.net.rest.request.HttpRequest;
import com.valdarex.baselibrary2.net.rest.response.HttpResponse;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.TForAnswerDetailContainerV2;
import com.valdarex.jk.education.beans.report.TForAnswerDetailForV350HighPermissionContainerV2;
import com.valdarex.jk.education.beans.report.TForAnswerToQuestionDetailContainer;
import com.valdarex.jk.education.beans.report.TForDistributionOfExcellentAndGoodContainer;
import com.valdarex.jk.education.beans.report.TForDistributionOfScoreLevelContainer;
import com.valdarex.jk.education.beans.report.TForDistributionOfScoreSectionContainer;
import com.valdarex.jk.education.beans.report.TForExamDifficultyContainer;
import com.valdarex.jk.education.beans.report.TForGradeBigOrSmallTopicContainer;
import com.valdarex.jk.education.beans.report.TForGradeKnowledgePointContainer;
import com.valdarex.jk.education.beans.report.TForGradeRankCompareContainer;
import com.valdarex.jk.education.beans.report.TForPreviewScoreContainer;
import com.valdarex.jk.education.beans.report.TForPreviewScoreForV350HighPermissionContainer;
import com.valdarex.jk.education.beans.report.TemplateBase;
import com.valdarex.jk.education.beans.report.v360.TForExamClassCompareContainer360;
import com.valdarex.jk.education.beans.report.v360.TForExamClassSoreLevelContainer360;
import com.valdarex.jk.education.beans.report.v360.TForExamDifficultyContainer360;
import com.valdarex.jk.education.beans.report.v360.TForStudentScoreRankContainer360;
import com.valdarex.jk.education.config.api.ApiUrls;
import com.valdarex.jk.education.config.api.ExamAnalysisApi;
import com.valdarex.jk.education.config.api.LectureApi;
import com.valdarex.jk.education.grade.table.BaseReportForm;
import com.valdarex.jk.education.helper.CommonParams;
import com.valdarex.jk.education.logging.UserManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Each instance holds the state of one request: its key, URL, query map, dimension, request time
 * and listener. The class is abstract and its constructor private, so instances only arise as the
 * anonymous subclasses built in the factory.
 */
public abstract class AppHttpForReportCallBack<T extends TemplateBase> extends AppHttpCallBack<T> {

	/**
	 * One Gson instance shared by the parseResponse calls of every report callback.
	 */
	public interface Const {
		Gson GSON = new Gson();
	}

	/**
	 * get HttpReportCallBack by report type and params.
	 */
	private static AppHttpForReportCallBack getHttpReportCallBack(Context context, ReportParams params, int reportTypeKey, long requestTime) {
		// url stays empty and the callback stays null when the key matches no case in either
		// switch; the caller then gets null and nothing is sent.
		String url = "";
		AppHttpForReportCallBack httpReportCallBack = null;
		// Starts from the common parameter map for the context; each case below adds its
		// report-specific keys on top of it.
		Map<String, String> httpParams = CommonParams.createParams(context);
		// Chooses between the class-list parameter sets and the older single-class sets, which
		// send subjectId instead.
		boolean needShowReportV350 = params.isNeedShowReportV350();

		// The first switch handles keys 1 to 10 and the second handles 100 to 103. The ranges do
		// not overlap, so at most one case assigns url and the callback.
		switch (reportTypeKey) {
			/*考情概览*/
			case 1:
				url = ApiUrls.studentTranscriptUrl();
				httpParams.put("examId", params.getExamId());
				httpParams.put("year", params.getYear());
				httpParams.put("schoolId", params.getSchoolId());
				httpParams.put("gradeId", params.getGradeId());
				httpParams.put("gradeBaseId", params.getGradeBaseId());
				httpParams.put("subjectBaseId", params.getSubjectBaseId());
				// rootFlag is sent as "1" here and for key 3, and as "0" for key 2.
				httpParams.put("rootFlag", ROOT_FLAG_REQUEST_GRADE);
				httpParams.put("interimStatus", params.getInterimStatus());
				httpParams.put("roleId", params.getPostId());

				if (needShowReportV350) {
					/**
					 * 年级 班级 学科 班级列表
					 */
					String clzssId = params.isSummaryRequest() ? "" : params.getClzssId();
					httpParams.put("clzssId", params.isSummaryRequest() ? "" : params.getClzssId());

					// With no class id the request goes to the all-students URL, paged from page
					// 1. A summary request asks for BaseReportForm.getMaxRows() rows; any other
					// request asks for 100.
					if (TextUtils.isEmpty(clzssId)) {
						/**
						 * 高权限 v3.5.0及以后HTTP
						 */
						httpParams.put("pageSize", params.isSummaryRequest() ?
								String.valueOf(BaseReportForm.getMaxRows()) : "100");
						httpParams.put("pageNo", "1");
						url = ApiUrls.allStudentTranscriptUrl();
						// The class is abstract, so the trailing {} is required. The resulting
						// anonymous subclass has the concrete container type as its generic
						// superclass argument, and parseResponse decodes into that type.
						httpReportCallBack = new AppHttpForReportCallBack<TForPreviewScoreForV350HighPermissionContainer>(
								context, reportTypeKey) {

						};
					} else {
						/**
						 * 低权限 v3.5.0及以后HTTP
						 */
						httpReportCallBack = new AppHttpForReportCallBack<TForPreviewScoreContainer>(context, reportTypeKey) {};
					}
				} else {
					/**
					 * 单班 学科
					 */
					httpParams.put("clzssId", params.getClzssId());
					// In the older mode the class id is sent as given, and the subject is
					// identified by subjectId as well as subjectBaseId.
					httpParams.put("subjectId", params.getSubjectId());
					httpReportCallBack = new AppHttpForReportCallBack<TForPreviewScoreContainer>(
							context, reportTypeKey) {
					};
				}
				break;
			/*答题详情*/
			case 2:
				url = ApiUrls.studentQuestionAnswerUrl();
				httpParams.put("examId", params.getExamId());
				httpParams.put("year", params.getYear());
				httpParams.put("schoolId", params.getSchoolId());
				httpParams.put("gradeId", params.getGradeId());
				httpParams.put("gradeBaseId", params.getGradeBaseId());
				httpParams.put("subjectBaseId", params.getSubjectBaseId());
				httpParams.put("rootFlag", ROOT_FLAG_NOT_REQUEST);
				httpParams.put("interimStatus", params.getInterimStatus());
				if (needShowReportV350) {
					/**
					 * 年级 班级 学科 班级列表
					 */
					String clzssId = params.isSummaryRequest() ? "" : params.getClzssId();
					// Same rule as key 1: an empty class id, which a summary request forces, leads
					// to the paged all-students URL; otherwise the single-class container is used.
					httpParams.put("clzssId", clzssId);

					if (TextUtils.isEmpty(clzssId)) {
						/**
						 * 高权限
						 */
						httpParams.put("pageSize", params.isSummaryRequest() ?
								String.valueOf(BaseReportForm.getMaxRows()) : "100");
						httpParams.put("pageNo", "1");
						url = ApiUrls.allStudentQuestionAnswerUrl();
						httpReportCallBack = new AppHttpForReportCallBack<TForAnswerDetailForV350HighPermissionContainerV2>(
								context, reportTypeKey) {
						};
					} else {
						/**
						 * 单班
						 */
						httpReportCallBack = new AppHttpForReportCallBack<TForAnswerDetailContainerV2>(
								context, reportTypeKey) {
						};
					}
				} else {
					/**
					 * 单班 学科
					 */
					httpParams.put("clzssId", params.getClzssId());
					httpParams.put("subjectId", params.getSubjectId());
					httpReportCallBack = new AppHttpForReportCallBack<TForAnswerDetailContainerV2>(
							context, reportTypeKey) {
					};
				}
				break;
			// Key 3 always sends the class id and the grade-level root flag, and sends subjectId
			// only in the older mode.
			case 3:
				url = ApiUrls.questionAnswerDetailUrl();
				httpParams.put("examId", params.getExamId());
				httpParams.put("year", params.getYear());
				httpParams.put("schoolId", params.getSchoolId());
				httpParams.put("gradeId", params.getGradeId());
				httpParams.put("gradeBaseId", params.getGradeBaseId());
				if (!needShowReportV350) {
					httpParams.put("subjectId", params.getSubjectId());
				}
				httpParams.put("subjectBaseId", params.getSubjectBaseId());
				httpParams.put("clzssId", params.getClzssId());
				// String.valueOf on the String constant leaves "1" unchanged.
				httpParams.put("rootFlag", String.valueOf(ROOT_FLAG_REQUEST_GRADE));
				httpParams.put("interimStatus", params.getInterimStatus());
				httpParams.put("roleId", params.getPostId());
				httpReportCallBack = new AppHttpForReportCallBack<TForAnswerToQuestionDetailContainer>(
						context, reportTypeKey) {
				};
				break;
			/*年级排名对比*/
			case 4:
				url = ExamAnalysisApi.gradeRankComparisonUrl();
				httpParams.put("examId", params.getExamId());
				httpParams.put("year", params.getYear());
				httpParams.put("schoolId", params.getSchoolId());
				httpParams.put("gradeId", params.getGradeId());
				httpParams.put("gradeBaseId", params.getGradeBaseId());
				if (!needShowReportV350) {
					httpParams.put("subjectId", params.getSubjectId());
					// In the older mode the class id is added only when the user's current role
					// post equals 2; the new mode sends neither the class id nor subjectId.
					if (UserManager.getInstance().getUserContainer(context).getCurrentRolePost() == 2L) {
						httpParams.put("clzssId", params.getClzssId());
					}
				}
				// examSubjectValue is sent for this report and for keys 100, 101 and 103.
				httpParams.put("examSubjectValue", params.getExamSubjectValue());
				httpParams.put("subjectBaseId", params.getSubjectBaseId());
				httpParams.put("interimStatus", params.getInterimStatus());
				httpReportCallBack = new AppHttpForReportCallBack<TForGradeRankCompareContainer>(context, reportTypeKey) {};
				break;
			/*各率大小题*/
			case 5:
				url = ExamAnalysisApi.gradeQuestionComparisonUrl();
				httpParams.put("examId", params.getExamId());
				httpParams.put("year", params.getYear());
				httpParams.put("schoolId", params.getSchoolId());
				httpParams.put("gradeId", params.getGradeId());
				httpParams.put("gradeBaseId", params.getGradeBaseId());
				if (!needShowReportV350) {
					httpParams.put("subjectId", params.getSubjectId());
				}
				httpParams.put("subjectBaseId", params.getSubjectBaseId());
				httpParams.put("interimStatus", params.getInterimStatus());
				httpReportCallBack = new AppHttpForReportCallBack<TForGradeBigOrSmallTopicContainer>(
						context, reportTypeKey) {
				};
				break;
			/*知识点掌握*/
			case 6:
				url = ExamAnalysisApi.gradeKnowledgeComparisonUrl();
				httpParams.put("examId", params.getExamId());
				httpParams.put("year", params.getYear());
				httpParams.put("schoolId", params.getSchoolId());
				httpParams.put("gradeId", params.getGradeId());
				httpParams.put("gradeBaseId", params.getGradeBaseId());
				if (!needShowReportV350) {
					httpParams.put("subjectId", params.getSubjectId());
				}
				httpParams.put("subjectBaseId", params.getSubjectBaseId());
				// Unlike keys 5 and 7 to 10, knowledge-point requests always carry the class id.
				httpParams.put("clzssId", params.getClzssId());
				httpParams.put("interimStatus", params.getInterimStatus());
				httpReportCallBack = new AppHttpForReportCallBack<TForGradeKnowledgePointContainer>(
						context, reportTypeKey) {
				};
				break;
			/*优良率分布*/
			case 7:
				// Keys 7, 8 and 9 send the same parameter set and differ only in URL and container
				// type.
				url = ExamAnalysisApi.excellentDistributionUrl();
				httpParams.put("schoolId", params.getSchoolId());
				httpParams.put("examId", params.getExamId());
				httpParams.put("gradeId", params.getGradeId());
				httpParams.put("gradeBaseId", params.getGradeBaseId());
				if (!needShowReportV350) {
					httpParams.put("subjectId", params.getSubjectId());
				}
				httpParams.put("subjectBaseId", params.getSubjectBaseId());
				httpParams.put("year", params.getYear());
				httpParams.put("interimStatus", params.getInterimStatus());
				httpReportCallBack = new AppHttpForReportCallBack<TForDistributionOfExcellentAndGoodContainer>(
						context, reportTypeKey) {
				};
				break;
			/*分数段分布*/
			case 8:
				url = ExamAnalysisApi.scoreSectionDistributionUrl();
				httpParams.put("schoolId", params.getSchoolId());
				httpParams.put("examId", params.getExamId());
				httpParams.put("gradeId", params.getGradeId());
				httpParams.put("gradeBaseId", params.getGradeBaseId());
				if (!needShowReportV350) {
					httpParams.put("subjectId", params.getSubjectId());
				}
				httpParams.put("subjectBaseId", params.getSubjectBaseId());
				httpParams.put("year", params.getYear());
				httpParams.put("interimStatus", params.getInterimStatus());
				httpReportCallBack = new AppHttpForReportCallBack<TForDistributionOfScoreSectionContainer>(
						context, reportTypeKey) {
				};
				break;
			/*分数等级分布*/
			case 9:
				url = ExamAnalysisApi.gradingDistributionUrl();
				httpParams.put("schoolId", params.getSchoolId());
				httpParams.put("examId", params.getExamId());
				httpParams.put("gradeId", params.getGradeId());
				httpParams.put("gradeBaseId", params.getGradeBaseId());
				if (!needShowReportV350) {
					httpParams.put("subjectId", params.getSubjectId());
				}
				httpParams.put("subjectBaseId", params.getSubjectBaseId());
				httpParams.put("year", params.getYear());
				httpParams.put("interimStatus", params.getInterimStatus());
				httpReportCallBack = new AppHttpForReportCallBack<TForDistributionOfScoreLevelContainer>(
						context, reportTypeKey) {
				};
				break;
			/*考试难度*/
			case 10:
				// Key 10 sends the same set as keys 7 to 9 except gradeBaseId, which it omits.
				url = ApiUrls.questionDifficultyUrl();
				httpParams.put("schoolId", params.getSchoolId());
				httpParams.put("examId", params.getExamId());
				httpParams.put("gradeId", params.getGradeId());
				if (!needShowReportV350) {
					httpParams.put("subjectId", params.getSubjectId());
				}
				httpParams.put("subjectBaseId", params.getSubjectBaseId());
				httpParams.put("year", params.getYear());
				httpParams.put("interimStatus", params.getInterimStatus());
				httpReportCallBack = new AppHttpForReportCallBack<TForExamDifficultyContainer>(
						context, reportTypeKey) {
				};
				break;
		}
		// Second switch, for the 100-range keys. These send groupId and always send subjectId,
		// whatever the v3.5.0 flag says.
		switch (reportTypeKey) {
			/*学生成绩*/
			case 100:
				url = LectureApi.studentScoreRankListUrl();
				httpParams.put("schoolId", params.getSchoolId());
				httpParams.put("groupId", params.getGroupId());
				httpParams.put("gradeId", params.getGradeId());
				httpParams.put("gradeBaseId", params.getGradeBaseId());
				httpParams.put("examSubjectValue", params.getExamSubjectValue());
				httpParams.put("subjectId", params.getSubjectId());
				httpParams.put("subjectBaseId", params.getSubjectBaseId());
				httpParams.put("year", params.getYear());
				httpParams.put("clzssId", params.getClzssId());
				httpParams.put("interimStatus", params.getInterimStatus());
				// Paged like the all-students reports: page 1, with BaseReportForm.getMaxRows()
				// rows for a summary request and 100 otherwise.
				httpParams.put("pageNo", "1");
				httpParams.put("pageSize", params.isSummaryRequest() ?
						String.valueOf(BaseReportForm.getMaxRows()) : "100");
				httpReportCallBack = new AppHttpForReportCallBack<TForStudentScoreRankContainer360>(
						context, reportTypeKey) {
				};
				break;
			/*班级表现对比*/
			case 101:
				url = LectureApi.groupAnalysisListUrl();
				httpParams.put("schoolId", params.getSchoolId());
				httpParams.put("groupId", params.getGroupId());
				httpParams.put("gradeId", params.getGradeId());
				httpParams.put("gradeBaseId", params.getGradeBaseId());
				httpParams.put("subjectId", params.getSubjectId());
				httpParams.put("subjectBaseId", params.getSubjectBaseId());
				httpParams.put("examSubjectValue", params.getExamSubjectValue());
				httpParams.put("clzssId", params.getClzssId());
				httpParams.put("year", params.getYear());
				httpParams.put("interimStatus", params.getInterimStatus());
				httpReportCallBack = new AppHttpForReportCallBack<TForExamClassCompareContainer360>(
						context, reportTypeKey) {
				};
				break;
			/*班级成绩分段*/
			case 102:
				// Shares the grading-distribution URL with key 9, but sends groupId and a fixed
				// subjectBaseId of "-1", and decodes into a different container.
				url = ExamAnalysisApi.gradingDistributionUrl();
				httpParams.put("schoolId", params.getSchoolId());
				httpParams.put("groupId", params.getGroupId());
				httpParams.put("gradeId", params.getGradeId());
				httpParams.put("gradeBaseId", params.getGradeBaseId());
				httpParams.put("subjectId", params.getSubjectId());
				httpParams.put("subjectBaseId", "-1");
				httpParams.put("year", params.getYear());
				httpParams.put("interimStatus", params.getInterimStatus());
				httpReportCallBack = new AppHttpForReportCallBack<TForExamClassSoreLevelContainer360>(context, reportTypeKey) {
				};
				break;
			/*考试难度*/
			case 103:
				url = LectureApi.questionDifficultyListUrl();
				httpParams.put("schoolId", params.getSchoolId());
				httpParams.put("groupId", params.getGroupId());
				httpParams.put("gradeId", params.getGradeId());
				httpParams.put("gradeBaseId", params.getGradeBaseId());
				httpParams.put("subjectId", params.getSubjectId());
				httpParams.put("subjectBaseId", params.getSubjectBaseId());
				httpParams.put("examSubjectValue", params.getExamSubjectValue());
				httpParams.put("clzssId", params.getClzssId());
				httpParams.put("year", params.getYear());
				httpParams.put("interimStatus", params.getInterimStatus());
				httpReportCallBack = new AppHttpForReportCallBack<TForExamDifficultyContainer360>(context, reportTypeKey) {
				};
				break;
		}

		// Copies the dimension, URL, query map and request time onto the new callback;
		// setRequestTime replaces a request time of 0 with the current time.
		if (httpReportCallBack != null) {
			httpReportCallBack.setReportDimension(params.getReportDimension());
			httpReportCallBack.setUrl(url);
			httpReportCallBack.setParams(httpParams);
			/**
			 * 记录请求的时间
			 */
			httpReportCallBack.setRequestTime(requestTime);
		}

		// Null when reportTypeKey matches none of the cases.
		return httpReportCallBack;
	}

	/**
	 * Passes 0 as the request time, so the callback is stamped with the current time when it is
	 * built.
	 */
	public static void getReportForEachCmd(Context context, ReportParams params, int reportTypeKey,
												  IRequestCallback iRequestCallback) {
		getReportForEachCmd(context, params, reportTypeKey, 0L, iRequestCallback);
	}

	public static void getReportForEachCmd(Context context, ReportParams params, int reportTypeKey, long requestTime,
										   IRequestCallback iRequestCallback) {
		// For an unknown key the factory returns null, and the method returns without sending a
		// request or calling any listener method.
		AppHttpForReportCallBack httpReportCallBack = getHttpReportCallBack(context, params, reportTypeKey, requestTime);
		if (httpReportCallBack != null) {
			// The request callback must be set before enqueue, or results arrive with no receiver.
			httpReportCallBack.setRequestCallback(iRequestCallback);
			// The URL and query map come back from the callback the factory filled in, and the
			// same object is then passed to enqueue to receive the result.
			RestManager.newRequestBuilder()
					.url(httpReportCallBack.getUrl()).params(httpReportCallBack.getParams()).enqueue(httpReportCallBack);
		}
	}

	/**
	 * Receives the outcome of one report request. The key and request time stored in the callback
	 * are passed back, so a receiver handling several reports can tell the responses apart.
	 */
	public interface IRequestCallback {

		void showEmpty(int reportTypeKey, long requestTime);

		void showError(int reportTypeKey, String errorMsg, long requestTime);

		/**
		 * The result already carries requestTime, reportTypeKey and reportDimension, which
		 * onSuccess sets before formatData runs.
		 */
		void showReportWithData(TemplateBase reportData);
	}

	private IRequestCallback iRequestCallback;

	/**
	 * Identifies the report type; it is passed to every listener call and stamped on successful
	 * results.
	 */
	private int reportTypeKey;

	private String url;

	private Map<String, String> params;

	/**
	 * Values sent as the rootFlag query parameter.
	 */
	private static final String ROOT_FLAG_NOT_REQUEST = "0";
	private static final String ROOT_FLAG_REQUEST_GRADE = "1";

	private String reportDimension;

	/**
	 * In milliseconds. It is never 0 once set through setRequestTime, because 0 is replaced by the
	 * current time.
	 */
	private long requestTime;

	private AppHttpForReportCallBack(Context context, int reportTypeKey) {
		super(context);
		this.reportTypeKey = reportTypeKey;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public String getReportDimension() {
		return reportDimension;
	}

	public void setReportDimension(String reportDimension) {
		this.reportDimension = reportDimension;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(long requestTime) {
		// Example: getReportForEachCmd without a time passes 0, so the stored value is
		// System.currentTimeMillis() at build time. A nonzero value supplied by the caller is kept
		// as is.
		this.requestTime = requestTime == 0 ? System.currentTimeMillis() : requestTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	protected void onFailed(@NonNull HttpError error) {
		// Without a listener the failure is dropped; otherwise the error's message is passed on
		// with the key and request time.
		if (iRequestCallback != null) {
			iRequestCallback.showError(reportTypeKey, error.getMessage(), requestTime);
		}
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public void setRequestCallback(IRequestCallback requestCallback) {
		iRequestCallback = requestCallback;
	}

	@Override
	protected void onSuccess(T response) {
		// Without a listener the result is ignored and formatData is not run.
		if (iRequestCallback == null) {
			return;
		}
		// A null result, or one reporting empty data, goes to showEmpty instead of being
		// formatted.
		if (response == null || response.isDataEmpty()) {
			iRequestCallback.showEmpty(reportTypeKey, requestTime);
		} else {
			/*数据处理*/
			long delta = System.currentTimeMillis();

			// Stamping happens before formatData, so both formatting and the listener see the key,
			// dimension and request time.
			response.setRequestTime(requestTime);
			response.setReportTypeKey(reportTypeKey);
			response.setReportDimension(reportDimension);
			// delta1 and delta2 are measured from the same start, so delta2 also includes the time
			// spent in formatData.
			Logger2.log("REPORT==>onSuccess delta1=" + String.valueOf(System.currentTimeMillis() - delta));

			/*数据格式化*/
			response.formatData();

			Logger2.log("REPORT==>onSuccess delta2=" + String.valueOf(System.currentTimeMillis() - delta));
			/*数据展示*/
			iRequestCallback.showReportWithData(response);
		}
	}

	/**
	 * Same parsing contract as the parent, with four differences: it decodes with the shared Gson,
	 * logs the parse time instead of the body, and attaches no payload to the failure error.
	 */
	@Override
	public T parseResponse(@NonNull HttpRequest request,
						   @NonNull HttpResponse response) throws HttpRequestException {
		/*对获取的数据，做基本的转换*/
		long t = System.currentTimeMillis();
		String text = new String(response.getBodyBytes());
		response.setBodyText(text);
		/*转为Result，并获取data部分数据*/
		Type type = getClass().getGenericSuperclass();
		// Every instance comes from the factory as an anonymous subclass, for example
		// AppHttpForReportCallBack<TForGradeRankCompareContainer>, so dataType is that container
		// class.
		Type dataType = type instanceof ParameterizedType
				? ((ParameterizedType) type).getActualTypeArguments()[0]
				: AppHttpResult.class;
		// Gson returns null for an empty body, which leads to the second parse below.
		TemplateBase resultInstance = (TemplateBase) Const.GSON.fromJson(text, dataType);
		if (resultInstance == null) {
			/**
			 * got if first sub class instance parse be failed,
			 * then try to parse class to {@link AppHttpResult} again.
			 */
			resultInstance = (TemplateBase) Const.GSON.fromJson(text, AppHttpResult.class);
		}
		Logger2.log("REPORT==>parseResponse delta="+String.valueOf(System.currentTimeMillis() - t));
		if (resultInstance != null) {
			// A body reporting failure becomes an HttpRequestException carrying the server's code
			// and message.
			if (resultInstance.isSuccess() == false) {
				HttpError<T> error = HttpError.makeError(request);
				error.setCode(resultInstance.getCode());
				error.setMessage(resultInstance.getMessage());
				HttpRequestException e = new HttpRequestException();
				e.setError(error);
				throw e;
			}
		} else {
			/**
			 * got if sub class instance and {@link AppHttpResult} parse be failed.
			 */
			HttpError<T> error = HttpError.makeError(request);
			// Code 4004 marks a body that parsed to nothing under both types, as in the parent.
			error.setCode(4004);
			error.setMessage("request success, however response body is null");
			HttpRequestException e = new HttpRequestException();
			e.setError(error);
			throw e;
		}
		return (T) resultInstance;
	}
}
