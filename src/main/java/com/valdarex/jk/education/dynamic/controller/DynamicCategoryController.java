/*
 * Loads the home page's category list, hands the entries whose isVailed() is true to the
 * HomeFragment, and then requests the exam score tied to the content's last learning status. One
 * loadCategories call can reach fragment.onLoadSuccess twice: first with a null status, then, if
 * the second request returns data, with the same filtered entries plus the status. The two static
 * methods post a read flag for one or several of the current user's messages and use no instance
 * state.
 */
package com.valdarex.jk.education.dynamic.controller;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.Dynamic;
import com.valdarex.jk.education.beans.DynamicCate;
import com.valdarex.jk.education.beans.DynamicCateContent;
import com.valdarex.jk.education.beans.NewestLeaningStatus;
import com.valdarex.jk.education.config.api.DynamicApiPaths;
import com.valdarex.jk.education.config.api.ExamAnalysisApi;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.dynamic.fragments.HomeFragment;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicCategoryController {
    private static final String TAG = "LoginController";

    private HomeFragment fragment;

    public DynamicCategoryController(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a new list holding only entries whose isVailed() is true, in their original order;
     * the input list is left unchanged, and an empty input gives an empty result.
     */
    private List<DynamicCate> filterValidCates(@NonNull List<DynamicCate> list) {
        List<DynamicCate> result = new ArrayList<>();
        for (DynamicCate cate : list) {
            if (cate.isVailed()) {
                result.add(cate);
            }
        }
        return result;
    }

    /**
     * Any exception from Integer.valueOf, including on null, yields 0; for example "12" gives 12,
     * while "abc" or "" gives 0.
     */
    private int parseIntOrZero(String string) {
        try {
            return Integer.valueOf(string);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Without a last-status entry, or with no URL parameters on it, this only logs, and the
     * fragment keeps the null-status result it already got from loadCategories.
     */
    private void loadLearningStatus(final Context context, final DynamicCateContent content) {
        final Dynamic entry = content.getLastLeaningStatus();
        if (entry == null) {
            Logger2.log(TAG, "getLeaningInfo:  entry is null");
            return;
        }

        final Map<String, String> params = entry.getAppUrlParamsMap();
        if (params == null || params.isEmpty()) {
            Logger2.log(TAG, "getLeaningInfo: url params is null");
            return;
        }

        //考试类型
        final String examType = params.get("examType");
        //评分方式
        final String markingType = params.get("markingType");
        //班级大小
        final String uploadClzssSize = params.get("uploadClzssSize");
        //学校id
        final String schoolId = params.get("schoolId");

        // Some request keys differ from the source keys: classId is sent as clzssId and schoolYear
        // as year, and a missing source key is put as a null value.
        Map<String, Object> prms = new HashMap<>();
        prms.put("roleId", params.get("roleId"));
        prms.put("schoolId", schoolId);
        prms.put("gradeId", params.get("gradeId"));
        prms.put("gradeBaseId", params.get("gradeBaseId"));
        prms.put("subjectId", params.get("subjectId"));
        prms.put("subjectBaseId", params.get("subjectBaseId"));
        prms.put("clzssId", params.get("classId"));
        prms.put("examId", params.get("examId"));
        prms.put("examType", examType);
        prms.put("year", params.get("schoolYear"));

        RestManager.newRequestBuilder().url(ExamAnalysisApi.examScoreUrl())
                .params(prms)
                .enqueue(new AppHttpCallBack<AppHttpResult<NewestLeaningStatus>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<NewestLeaningStatus> result) {
                        NewestLeaningStatus learningInfo = result.getData();
                        // A response without data ends here silently, so the fragment never gets a
                        // status update.
                        if (learningInfo == null) {
                            return;
                        }

                        // These four fields come from the entry's URL parameters, not from the
                        // response, so they replace whatever the server filled in; missing or
                        // malformed values become 0 through parseIntOrZero.
                        learningInfo.schoolId = StringUtils.toInt(schoolId);
                        learningInfo.markingType = parseIntOrZero(markingType);
                        learningInfo.examType = parseIntOrZero(examType);
                        learningInfo.uploadClzssSize = parseIntOrZero(uploadClzssSize);

                        // The same content is filtered again, so the fragment receives a new list
                        // with the same entries as in the first callback.
                        fragment.onLoadSuccess(filterValidCates(content.getList()), learningInfo);
                    }

                    // A failure is ignored, and the category list stays on screen without a
                    // status.
                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        //用户考试情况出错后，不影响全文应用模块
                    }
                });
    }

    /**
     * 标记消息已读
     * @param messageId 消息id
     */
    public static void markAsRead(Context context, long subtype, long messageId) {
        // Wraps the single id in a one-element list so both methods send the same request.
        List<Long> messageIds = new ArrayList<>();
        messageIds.add(messageId);
        markMessagesRead(context, subtype, messageIds);
    }

    /**
     * 标记消息已读
     * @param messageIds 消息id数组
     */
    public static void markMessagesRead(Context context, long subtype, List<Long> messageIds) {
        // The body carries platform 3, the subtype as category, isRead 1 and the ids as a JSON
        // array; both callbacks do nothing, so callers never learn whether marking worked.
        long userId = UserManager.getInstance().getUserId(context);
        JSONObject json = new JSONObject();
        json.put("platform", 3);
        json.put("userId", userId);
        json.put("category", subtype);
        json.put("isRead", 1);
        json.put("messageIds", messageIds);
        RestManager.newResponseBuilder().url(DynamicApiPaths.updateNoticeStatusUrl())
                .jsonBody(json.toJSONString())
                .enqueue(new AppHttpCallBack<AppHttpResult>(context.getApplicationContext()) {
                    @Override
                    protected void onSuccess(AppHttpResult result) {
                        //标记成功
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        //标记失败
                    }
                });
    }

    public boolean isSupported(Context context) {
        // Returns true for any context, including null.
        return true;
    }

    public void loadCategories(Context context) {
        // Only the first page of at most 20 categories is requested; nothing here fetches later
        // pages.
        RestManager.newRequestBuilder().url(DynamicApiPaths.tempCategoryListUrl())
                .addParam("platform", 3)
                .addParam("channelType", 2)
                .addParam("pageNum", 1)
                .addParam("pageSize", 20)
                .enqueue(new AppHttpCallBack<AppHttpResult<DynamicCateContent>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<DynamicCateContent> result) {
                        DynamicCateContent content = result.getData();
                        // A missing payload or an empty list is reported to the fragment as a
                        // failure with a null message.
                        if (content == null || content.getList().isEmpty()) {
                            fragment.onLoadFailed(null);
                            return;
                        }

                        // The categories are shown before the status request is sent, so they
                        // appear without waiting for it.
                        fragment.onLoadSuccess(filterValidCates(content.getList()), null);

                        //更新学情状态
                        loadLearningStatus(context, content);
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        fragment.onLoadFailed(error.getMessage());
                    }
                });
    }
}
