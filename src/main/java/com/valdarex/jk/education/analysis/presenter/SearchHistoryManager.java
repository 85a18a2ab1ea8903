/*
 * Runs exam keyword searches and keeps a recent-search list of up to ten keywords, newest first,
 * both in memory and in SharedPreferences. The stored form is a count key plus one indexed key per
 * keyword, written oldest-first so that loadHistory's reverse read rebuilds the newest-first
 * order. search records the keyword, sends one request for the first 100 exams, and splits the
 * results into type-0 and other exams, each labelled with its month and the month of the previous
 * exam in its group. The in-memory list is filled from storage only by loadHistory, and
 * saveKeyword rewrites storage from that list, so loadHistory should run before search to keep
 * earlier keywords.
 */
package com.valdarex.jk.education.analysis.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.DateUtils;
import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.ExamInfo;
import com.valdarex.jk.education.beans.ExamInfoContent;
import com.valdarex.jk.education.beans.SelectedPermissionContainer;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.config.api.ApiUrls;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.learning.activities.SearchActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试搜索查询管理器
 * 负责管理考试搜索功能的历史记录和搜索操作
 * 支持搜索记录的本地存储、查询、清除以及搜索结果的按日期分组展示
 */
public class SearchHistoryManager {
    
    // ========================== 常量定义 ==========================
    
    /** 搜索记录存储的键前缀，用于在SharedPreferences中标识搜索记录 */
    private static final String SEARCH_RECORD_KEY = "search_record";
    
    /** 搜索记录个数存储的键，用于记录当前保存的历史记录总数 */
    private static final String HISTORY_SIZE_KEY = "history_size";
    
    /** 最大历史记录个数，超过此限制会删除最早的记录 */
    private static final int MAX_HISTORY = 10;
    
    // ========================== 成员变量 ==========================
    
    /** 搜索Activity，用于操作UI */
    private SearchActivity activity;
    
    /** 内存中缓存的搜索历史记录列表 */
    private List<String> history;
    
    /**
     * 构造函数
     * 初始化搜索历史管理器
     * @param activity 搜索Activity实例，用于UI操作
     */
    public SearchHistoryManager(SearchActivity activity) {
        // The activity receives every display call: history, empty state, loading and results.
        this.activity = activity;
        // 初始化历史记录列表
        history = new ArrayList<>();
    }
    
    /**
     * 按日期分组展示搜索结果
     * 将搜索到的考试信息按考试类型分组，并标注年月
     * @param keyword 搜索关键词
     * @param examInfos 搜索到的考试信息列表
     */
    private void dispatchExamsByDate(String keyword, List<ExamInfo> examInfos) {
        // 分别存储类型为0的考试和其他类型的考试
        ArrayList<ExamInfo> examInfos2 = new ArrayList<>();
        // Type-0 exams go to examInfos2 and every other type to examInfos3; the two lists keep the
        // server order.
        ArrayList<ExamInfo> examInfos3 = new ArrayList<>();
        String date="", type2Product="", type3Product="";
        // 按考试类型和日期进行分组
        for (ExamInfo examInfo : examInfos) {
            // Example: a group whose exams fall in months M1, M1, M2 gets date M1, M1, M2 and
            // beforeDate "", M1, M1, since the first exam in a group has no predecessor.
            if (examInfo.getExamType() == 0) {
                // 将时间转换为"yyyy年MM月"格式的日期字符串
                date = DateUtils.convertDateString(examInfo.getProduceTime(),"yyyy年MM月",DateUtils.FORMAT_DATE_TIME_SECONDS);
                // 记录同组上一个考试的日期
                examInfo.beforeDate = type2Product;
                // 记录当前考试的日期
                examInfo.date = date;
                examInfos2.add(examInfo);
                type2Product = date;
            } else {
                // 考试类型不为0的考试
                date = DateUtils.convertDateString(examInfo.getProduceTime(),"yyyy年MM月",DateUtils.FORMAT_DATE_TIME_SECONDS);
                // 记录同组上一个考试的日期
                examInfo.beforeDate = type3Product;
                // 记录当前考试的日期
                examInfo.date = date;
                examInfos3.add(examInfo);
                type3Product = date;
            }
        }
        // 将分组后的搜索结果传递给Activity进行展示
        activity.showSearchResults(keyword, examInfos2, examInfos3);
    }
    
    /**
     * 保存搜索关键词到历史记录
     * 管理搜索历史记录的存储，限制最大记录数量
     * @param context 应用上下文
     * @param keyword 要保存的搜索关键词
     */
    private void saveKeyword(Context context, String keyword) {
        // 如果关键词已存在于历史记录中，先删除旧的记录
        if (history.contains(keyword)) {
            // A repeated keyword moves to the front instead of appearing twice.
            history.remove(keyword);
        }
        // 检查是否超过最大历史记录数量
        if (history.size() >= MAX_HISTORY) {
            // 如果超过最大数量，删除最早的记录
            history.remove(history.size() - 1);
        }
        // 将新的关键词添加到历史记录开头
        history.add(0, keyword);
        
        // 更新历史记录总数
        SharedPrefs.with(context).putInt(HISTORY_SIZE_KEY, history.size()).apply();
        
        // 将所有历史记录持久化到SharedPreferences
        for (int i = 0; i < history.size(); i++) {
            // Index i holds history[size-1-i], so key _0 is the oldest keyword. Example: history
            // [c, b, a] is stored as _0=a, _1=b, _2=c.
            SharedPrefs.with(context).putString(SEARCH_RECORD_KEY + "_" + i, history.get(history.size() - 1 - i)).apply();
        }
    }
    
    /**
     * 清除所有搜索历史记录
     * 从SharedPreferences中删除所有历史记录数据
     * @param context 应用上下文
     */
    public void clearHistory(Context context) {
        // The memory list is cleared even when storage already holds no records.
        history.clear();
        // 获取当前历史记录总数
        int historySize = SharedPrefs.with(context).key(HISTORY_SIZE_KEY).get(0);
        // Reads the stored count and not the memory list, so keys written by earlier sessions are
        // removed too.
        if (historySize <= 0) {
            // 如果没有历史记录，显示空状态并返回
            activity.showNoHistory();
            return;
        }
        
        // 清空历史记录
        for (int i = historySize-1; i >= 0; i--) {
            // Each indexed key below the stored count is removed before the count itself.
            SharedPrefs.with(context).key(SEARCH_RECORD_KEY + "_" + i).remove();
        }
        // 删除历史记录总数
        SharedPrefs.with(context).key(HISTORY_SIZE_KEY).remove();
        
        // 通知Activity显示空状态
        activity.showNoHistory();
    }
    
    /**
     * 加载搜索历史记录
     * 从SharedPreferences中读取所有历史记录，并显示在UI上
     * @param context 应用上下文
     */
    public void loadHistory(Context context) {
        // 清空内存中的历史记录列表
        history.clear();
        // 获取当前历史记录总数
        int historySize = SharedPrefs.with(context).key(HISTORY_SIZE_KEY).get(0);
        // A missing count reads as 0, which shows the empty state without reading any records.
        if (historySize <= 0) {
            // 如果没有历史记录，显示空状态并返回
            activity.showNoHistory();
            return;
        }
        
        // 从SharedPreferences倒序加载所有历史记录到内存
        for (int i = historySize-1; i >= 0; i--) {
            // Reading from the highest index down reverses the stored order: _2=c, _1=b, _0=a
            // gives [c, b, a], newest first. A missing key is added as null.
            String record = SharedPrefs.with(context).key(SEARCH_RECORD_KEY + "_" + i).get(null);
            history.add(record);
        }
        // 显示历史记录到UI
        activity.showSearchHistory(history);
    }
    
    /**
     * 执行考试搜索操作
     * 根据用户输入的关键词，从后端搜索相关的考试信息
     * @param context 应用上下文
     * @param keyword 搜索关键词
     */
    public void search(Context context, String keyword) {
        // 显示加载状态
        activity.showLoading();
        // 保存搜索关键词到历史记录
        saveKeyword(context, keyword);
        // Every filter except the keyword comes from the user's current school, selected
        // permission and school year.
        UserManager userManager = UserManager.getInstance();
        UserContainer userContainer = userManager.getUserContainer(context);
        SelectedPermissionContainer selectedPermissionContainer = userManager.getSelectedPermission(context);
        // 构建搜索请求参数
        Map<String, String> params = new HashMap<>();
        // 设置搜索关键词
        params.put("keyWord", keyword);
        // 设置当前用户所在学校的ID
        params.put("schoolId", userManager.getSchoolIdString(context));
        // 设置选中的年级ID
        params.put("gradeId", selectedPermissionContainer.getGradeId() + "");
        // 设置选中的年级基础ID
        params.put("gradeBaseId", selectedPermissionContainer.getGradeBaseId() + "");
        // 设置选中的科目基础ID
        params.put("subjectBaseId", selectedPermissionContainer.getSubjectBaseId() + "");
        // 设置选中的科目ID
        params.put("subjectId", selectedPermissionContainer.getSubjectId() + "");
        // 设置选中的班级ID
        params.put("clzssId", selectedPermissionContainer.getClzssId() + "");
        // 设置当前学年
        params.put("year", userContainer.getCurrentSchoolYear() + "");
        // 设置查询页数
        params.put("pageNo", "1");
        // 设置每一页数据的数量
        params.put("pageSize", "100");
        
        // 发起搜索网络请求
        RestManager.newRequestBuilder()
                .url(ApiUrls.examListUrl())
                .params(params)
                .enqueue(new AppHttpCallBack<AppHttpResult<ExamInfoContent>>(context) {
                    
                    // Any failure clears the loading state and shows the empty state; the keyword
                    // stays saved in history.
                    @Override
                    protected void onFailed(@NonNull HttpError err) {
                        // 隐藏加载状态
                        activity.onBack();
                        // 显示空状态
                        activity.showEmptyState();
                    }
                    
                    @Override
                    protected void onSuccess(AppHttpResult<ExamInfoContent> rt) {
                        // 隐藏加载状态
                        activity.onBack();
                        
                        // 检查返回数据是否为空
                        ExamInfoContent content = rt.getData();
                        // A missing body and an empty list both lead to the same empty state, so
                        // the user cannot tell them apart.
                        if (content == null) {
                            // 数据为空，显示空状态
                            activity.showEmptyState();
                            return;
                        }
                        
                        // 获取考试信息列表
                        List<ExamInfo> info = content.getList();
                        if (info == null || info.isEmpty()) {
                            // 列表为空，显示空状态
                            activity.showEmptyState();
                            return;
                        }
                        
                        // 按日期分组并显示搜索结果
                        dispatchExamsByDate(keyword, info);
                    }
                });
    }
}
