/*
 * Loads the class and subject choices for an exam report, keeps which entries are marked selected,
 * and converts that selection into request values for callers. loadExamGroups picks an endpoint
 * set from ReportParams: both subject and class lists, or only classes, where the subject request
 * is skipped by marking it already done. Each request sets its own done flag inside its callback,
 * and LoadListener is told only once both flags are true. showSelectDialog hands the same two list
 * objects to a dialog, and the getSelected methods later scan those lists for the entry flagged as
 * current.
 */
package com.valdarex.jk.education.analysis.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.config.ExamGroupClass;
import com.valdarex.jk.education.beans.report.config.ExamGroupClassV350;
import com.valdarex.jk.education.beans.report.config.ExamGroupSubject;
import com.valdarex.jk.education.config.api.LectureApi;
import com.valdarex.jk.education.helper.CommonParams;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.learning.dialog.SelectClassOrSubjectDialog;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 考试选择管理器
 * 负责加载考试的班级和学科数据，提供选择面板和选中状态查询
 */
public class ExamSelectionManager {
    
    // ========================== 常量定义 ==========================
    
    private static final int TYPE_FIRST_CHOICE = 100;
    /**
     * Selection-type codes compared against the type argument of the getSelected methods;
     * TYPE_FIRST_CHOICE only changes the result of getSelectedSubjectBaseId's general branch.
     */
    private static final int TYPE_SINGLE_SUBJECT_RANKING = 102;
    private static final int TYPE_KEY_SUBJECT = 103;
    
    // ========================== 核心成员变量 ==========================
    
    /** Activity，用于显示选择对话框 */
    private AppBaseActivity activity;
    
    /** 用户是否已经在选择面板中确认过选择 */
    private boolean userSelected = false;
    
    /** 班级列表，从服务器加载并包含"所有班级"选项 */
    private List<ExamGroupClass> classes = new ArrayList<>();
    
    /** 学科列表，从服务器加载 */
    private List<ExamGroupSubject> subjects = new ArrayList<>();
    
    // ========================== 加载状态管理（用于协调两个加载请求） ==========================
    
    /** 班级请求结束标志，用于协调两个异步加载任务 */
    private boolean classesLoaded = false;
    
    /** 学科请求结束标志，用于协调两个异步加载任务 */
    private boolean subjectsLoaded = false;
    
    // ========================== 监听器接口定义 ==========================
    
    /** 数据加载监听器，通知加载成功或失败 */
    private LoadListener loadListener;
    
    /**
     * 数据加载监听器接口
     * 用于通知班级和学科数据的加载结果
     */
    public interface LoadListener {
        /**
         * 数据加载成功回调
         * 当班级和学科请求都结束后触发
         */
        void onLoadSuccess();
        
        /**
         * 数据加载失败回调
         * 当班级和学科请求都结束且最后一个请求出错时触发
         * @param errorMessage 错误信息描述
         */
        void onLoadFailure(String errorMessage);
    }
    
    /** 用户选择监听器，通知用户选择结果 */
    private SelectListener selectListener;
    
    /**
     * 用户选择监听器接口
     * 当用户在选择面板中完成选择操作后触发
     */
    public interface SelectListener {
        /**
         * 用户选择完成回调
         * 表示用户已完成班级和学科的选择
         */
        void onSelected();
    }
    
    /**
     * 构造函数
     * 创建考试选择管理器实例
     * @param activity 用于显示选择对话框的Activity
     */
    public ExamSelectionManager(AppBaseActivity activity) {
        // 保存activity引用，用于对话框显示
        this.activity = activity;
    }
    
    // ========================== 数据加载相关方法 ==========================
    
    /**
     * 加载班级数据（V360接口）
     * @param context 应用上下文
     * @param reportParams 报告参数，包含筛选条件
     */
    private void loadClassesV360(Context context, ReportParams reportParams) {
        // 1. 构建请求参数
        Map<String, String> map = CommonParams.createParams(context);
        
        // 2. 添加筛选参数
        map.put("schoolId", reportParams.getSchoolId());
        // The V360 class request sends groupId, which the V350 request does not; V350 sends examId
        // instead.
        map.put("groupId", reportParams.getGroupId());
        map.put("gradeId", reportParams.getGradeId());
        map.put("gradeBaseId", reportParams.getGradeBaseId());
        
        // 3. V360报表才传考试科目值
        if (reportParams.isNeedShowReportV360()) {
            // When this is false the key is not added to the map at all, rather than sent with an
            // empty value.
            map.put("examSubjectValue", reportParams.getExamSubjectValue());
        }
        
        // The flag is cleared before the request is queued, so a finished earlier load cannot
        // count toward the both-done check for this one.
        map.put("year", reportParams.getYear());
        
        // 4. 重置加载状态标志
        classesLoaded = false;
        
        // 5. 发起网络请求
        RestManager.newRequestBuilder()
                .url(LectureApi.groupClassListUrl())
                .params(map)
                .enqueue(new AppHttpCallBack<AppHttpResult<List<ExamGroupClass>>>(context) {
                    
                    // A network failure still marks classes as finished, so the load can end even
                    // though the class list was not refreshed.
                    @Override
                    protected void onFailed(@NonNull HttpError err) {
                        // 标记班级请求已结束
                        classesLoaded = true;
                        // The message reaches the listener only if the subject request has already
                        // finished; otherwise the subject callback, finishing later, decides what
                        // is reported.
                        notifyFailureIfReady(err.getMessage());
                    }
                    
                    // On success the class list is rebuilt in place, so any reference already
                    // handed out through getClasses sees the new contents.
                    @Override
                    protected void onSuccess(AppHttpResult<List<ExamGroupClass>> rt) {
                        // 标记班级请求已结束
                        classesLoaded = true;
                        
                        // 检查数据有效性
                        if (rt == null || rt.getData() == null) {
                            // Returning before clear() leaves the previous classes in the list
                            // when the body has no data.
                            notifyFailureIfReady("数据有误");
                            return;
                        }
                        
                        // 6. 清空现有数据并重新填充
                        classes.clear();
                        
                        // 7. 添加"所有班级"选项（始终放在第一位）
                        ExamGroupClass allClass = new ExamGroupClass();
                        // The synthetic entry starts as the selection, so until the user picks a
                        // class getSelectedClassId returns its empty id.
                        allClass.setCurrentSelected(true); // 默认选中
                        allClass.setClzssId("");            // 空ID表示所有班级
                        allClass.setClzssName("所有班级");   // 显示名称
                        classes.add(allClass);
                        
                        // 8. 添加从服务器获取的班级列表
                        classes.addAll(rt.getData());
                        
                        // 9. 通知班级数据加载完成，检查是否所有数据都已就绪
                        notifySuccessIfReady();
                    }
                });
    }
    
    /**
     * 加载班级数据（V350接口）
     * @param context 应用上下文
     * @param reportParams 报告参数，包含筛选条件
     */
    private void loadClassesV350(Context context, ReportParams reportParams) {
        // 1. 构建请求参数
        Map<String, String> map = CommonParams.createParams(context);
        
        // 2. 添加筛选参数
        map.put("schoolId", reportParams.getSchoolId());
        // Unlike the V360 class request, no groupId is sent and examSubjectValue is never added.
        map.put("gradeId", reportParams.getGradeId());
        map.put("gradeBaseId", reportParams.getGradeBaseId());
        
        // 3. 需要考试id
        map.put("examId", reportParams.getExamId());
        
        map.put("year", reportParams.getYear());
        
        // 4. 重置加载状态标志
        classesLoaded = false;
        
        // 5. 发起网络请求
        RestManager.newRequestBuilder()
                .url(LectureApi.uploadScoreClassUrl())
                .params(map)
                .enqueue(new AppHttpCallBack<AppHttpResult<List<ExamGroupClassV350>>>(context) {
                    
                    // Same flag-then-notify order as the V360 class request, so whichever of the
                    // two requests finishes second drives the listener.
                    @Override
                    protected void onFailed(@NonNull HttpError err) {
                        // 标记班级请求已结束
                        classesLoaded = true;
                        notifyFailureIfReady(err.getMessage());
                    }
                    
                    // The result type differs from V360, so each item is copied into an
                    // ExamGroupClass before it joins the shared list.
                    @Override
                    protected void onSuccess(AppHttpResult<List<ExamGroupClassV350>> rt) {
                        // 标记班级请求已结束
                        classesLoaded = true;
                        
                        // 检查数据有效性
                        if (rt == null || rt.getData() == null) {
                            // As with V360, the existing list is left untouched when the data is
                            // missing.
                            notifyFailureIfReady("数据有误");
                            return;
                        }
                        
                        // 6. 清空现有数据并重新填充
                        classes.clear();
                        
                        // 7. 添加"所有班级"选项（始终放在第一位）
                        ExamGroupClass allClass = new ExamGroupClass();
                        // Every class list starts with this selected "所有班级" entry, whichever
                        // endpoint filled it.
                        allClass.setCurrentSelected(true); // 默认选中
                        allClass.setClzssId("");            // 空ID表示所有班级
                        allClass.setClzssName("所有班级");   // 显示名称
                        classes.add(allClass);
                        
                        // 8. 转换V350数据格式并添加到列表
                        // V350和V360版本的班级实体类不同，需要进行格式转换
                        for (ExamGroupClassV350 item : rt.getData()) {
                            // Only name, id, type and sort are copied; the selection flag keeps
                            // its default, so the "all" entry stays the only selected item.
                            ExamGroupClass examGroupClass = new ExamGroupClass();
                            examGroupClass.setClzssName(item.getFullName());    // 班级全名
                            examGroupClass.setClzssId(item.getId());            // 班级ID
                            examGroupClass.setClzssType(item.getClzssType());   // 班级类型
                            examGroupClass.setSort(item.getSort());             // 排序号
                            classes.add(examGroupClass);
                        }
                        
                        // 9. 通知班级数据加载完成，检查是否所有数据都已就绪
                        notifySuccessIfReady();
                    }
                });
    }
    
    /**
     * 加载学科数据
     * 从服务器获取学科列表，默认选中第一个学科
     * @param context 应用上下文
     * @param reportParams 报告参数，包含筛选条件
     */
    private void loadSubjects(Context context, ReportParams reportParams) {
        // 1. 构建请求参数
        Map<String, String> map = CommonParams.createParams(context);
        
        // 2. 添加筛选参数
        map.put("schoolId", reportParams.getSchoolId());
        // The subject request has no exam-specific parameter, so it is shared by every report that
        // loads subjects.
        map.put("groupId", reportParams.getGroupId());
        map.put("gradeId", reportParams.getGradeId());
        map.put("gradeBaseId", reportParams.getGradeBaseId());
        map.put("year", reportParams.getYear());
        
        // 3. 重置加载状态标志
        subjectsLoaded = false;
        
        // 4. 发起网络请求
        RestManager.newRequestBuilder()
                .url(LectureApi.groupExamSubjectListUrl())
                .params(map)
                .enqueue(new AppHttpCallBack<AppHttpResult<List<ExamGroupSubject>>>(context) {
                    
                    // Marks subjects as finished even on failure, so a class request still pending
                    // can trigger the listener.
                    @Override
                    protected void onFailed(@NonNull HttpError err) {
                        // 标记学科请求已结束
                        subjectsLoaded = true;
                        notifyFailureIfReady(err.getMessage());
                    }
                    
                    // Subjects are only loaded on the V360 path, so this callback never runs for
                    // V350.
                    @Override
                    protected void onSuccess(AppHttpResult<List<ExamGroupSubject>> rt) {
                        // 标记学科请求已结束
                        subjectsLoaded = true;
                        
                        // 检查数据有效性
                        if (rt == null || rt.getData() == null) {
                            // Returns before the list is cleared, so earlier subjects stay in
                            // place.
                            notifyFailureIfReady("数据有误");
                            return;
                        }
                        
                        // 5. 清空现有数据并重新填充
                        subjects.clear();
                        // Items are added exactly as the server returned them; no "all" entry is
                        // inserted here, unlike the class list.
                        subjects.addAll(rt.getData());
                        
                        // 6. 默认选中第一个学科
                        if (!subjects.isEmpty()) {
                            // With an empty result nothing is selected, so the general branch of
                            // getSelectedSubjectValue returns -1.
                            subjects.get(0).setCurrentSelected(true);
                        }
                        
                        // 7. 通知学科数据加载完成，检查是否所有数据都已就绪
                        notifySuccessIfReady();
                    }
                });
    }
    
    // ========================== 加载状态通知方法 ==========================
    
    /**
     * 检查并通知成功状态
     * 当班级和学科请求都结束后，通知成功回调
     */
    private void notifySuccessIfReady() {
        // 检查两个数据源是否都已加载完成
        if (classesLoaded && subjectsLoaded) {
            // 只有在两个数据源都准备就绪且监听器存在时才通知
            if (loadListener != null) {
                // Can fire while an earlier failure went unreported, because success is reported
                // whenever the last request to finish succeeds.
                loadListener.onLoadSuccess();
            }
        }
    }
    
    /**
     * 检查并通知失败状态
     * 当班级和学科请求都结束后，通知失败回调
     * @param errorMessage 具体的错误信息描述
     */
    private void notifyFailureIfReady(String errorMessage) {
        // 检查两个数据源是否都已完成加载（无论成功或失败）
        if (classesLoaded && subjectsLoaded) {
            // 只有在两个数据源都完成加载且监听器存在时才通知
            if (loadListener != null) {
                // Called only by the request that finishes last; a failure from the first finisher
                // is dropped when the second one succeeds.
                loadListener.onLoadFailure(errorMessage);
            }
        }
    }
    
    /**
     * 获取班级列表
     * @return 当前的班级列表
     */
    public List<ExamGroupClass> getClasses() {
        // Returns the internal list itself, so changes to the selection flags through this
        // reference change what the getSelected methods see.
        return classes;
    }
    
    /**
     * 获取学科列表
     * @return 当前的学科列表
     */
    public List<ExamGroupSubject> getSubjects() {
        // Also the live list; it may be null after setClassesAndSubjects, which is why the
        // getSelected methods check it.
        return subjects;
    }
    
    /**
     * 公共接口方法：加载考试相关分组数据
     * 根据报告类型加载相应的班级和学科数据
     * @param context 应用上下文
     * @param reportParams 报告参数，决定使用哪个版本的接口
     */
    public void loadExamGroups(Context context, ReportParams reportParams) {
        // 根据报告配置决定使用哪个版本的接口
        if (reportParams.isNeedShowReportV360()) {
            // V360：加载学科和班级数据
            loadSubjects(context, reportParams);
            // Subjects are started first, then classes; each loader resets only its own flag
            // before queuing.
            loadClassesV360(context, reportParams);
        } else if (reportParams.isNeedShowReportV350()) {
            // V350：只加载班级数据
            subjectsLoaded = true; // 跳过学科加载步骤
            // Setting the subject flag first means the single class callback satisfies the
            // both-done check on its own.
            loadClassesV350(context, reportParams);
        }
        // 注意：如果两个标志都为false，则不会发起任何请求
    }
    
    // ========================== 选择结果获取方法 ==========================
    
    /**
     * 获取当前选中的班级ID
     * @param type 选择类型（未使用）
     * @return 班级ID字符串，未找到选中项时返回空字符串
     */
    public String getSelectedClassId(int type) {
        // 1. 检查班级列表是否有效
        if (classes != null) {
            // 2. 遍历班级列表，找到当前选中的班级
            for (ExamGroupClass temp : classes) {
                // Returns the first flagged entry; when the "所有班级" entry is selected this is "",
                // the same value as finding nothing.
                if (temp.isCurrentSelected()) {
                    // 3. 返回选中班级的ID
                    return temp.getClzssId();
                }
            }
        }
        // 4. 如果没找到选中项或列表为空，返回空字符串
        return "";
    }
    
    /**
     * 获取当前选中的学科枚举值
     * 根据不同的选择类型返回相应的学科标识
     * @param type 选择类型
     * @return 学科枚举值，-1表示未找到
     */
    public int getSelectedSubjectValue(int type) {
        // 1. 检查学科列表是否有效
        if (subjects != null) {
            // 2. 根据不同的选择类型返回不同的默认值
            if (type == TYPE_SINGLE_SUBJECT_RANKING) {
                // 单科排名模式：返回默认值-1
                return -1;
            } else if (type == TYPE_KEY_SUBJECT) {
                // 3. 过滤掉语数英和全科项后查找选中项
                List<ExamGroupSubject> keySubjects = new ArrayList<>();
                // Keeps only subjects that are neither the Chinese/Math/English entry nor the
                // all-subject entry. Example: [all, CME (selected), P, Q] filters to [P, Q].
                for (ExamGroupSubject subject : subjects) {
                    if (!subject.isChineseAndMathAndEnglish() && !subject.isAllSubject()) {
                        keySubjects.add(subject);
                    }
                }
                
                // 4. 在过滤后的学科列表中查找当前选中项
                ExamGroupSubject selectedSubject = null;
                // In that example neither P nor Q is flagged, so the loop finds nothing even
                // though CME is selected in the full list.
                for (ExamGroupSubject subject : keySubjects) {
                    if (subject.isCurrentSelected()) {
                        selectedSubject = subject;
                        break;
                    }
                }
                
                // 5. 如果没有选中项，使用第一个学科作为默认
                if (selectedSubject == null && !keySubjects.isEmpty()) {
                    // That falls back to P, so P's examSubjectValue is returned rather than -1; -1
                    // results only when no key subject exists.
                    selectedSubject = keySubjects.get(0);
                }
                
                // 6. 返回学科的考试值或默认值-1
                return selectedSubject != null ? selectedSubject.getExamSubjectValue() : -1;
            } else {
                // 7. 其他类型：直接查找选中的学科
                for (ExamGroupSubject temp : subjects) {
                    if (temp.isCurrentSelected()) {
                        return temp.getExamSubjectValue();
                    }
                }
            }
        }
        
        // 8. 如果没有找到选中项，返回默认值-1
        return -1;
    }
    
    /**
     * 获取当前选中学科的基础ID
     * 处理特殊情况并返回适合的学科ID字符串
     * @param type 选择类型，影响返回值的处理逻辑
     * @return 学科基础ID字符串
     */
    public String getSelectedSubjectBaseId(int type) {
        // 1. 检查学科列表是否有效
        if (subjects != null) {
            // 2. 单科排名模式默认返回"-1"
            if (type == TYPE_SINGLE_SUBJECT_RANKING) {
                // Returned before the list is inspected, so any selection made in the dialog has
                // no effect for this type.
                return "-1";
            } else if (type == TYPE_KEY_SUBJECT) {
                // 3. 过滤掉语数英和全科项后查找选中学科
                List<ExamGroupSubject> keySubjects = new ArrayList<>();
                for (ExamGroupSubject subject : subjects) {
                    if (!subject.isChineseAndMathAndEnglish() && !subject.isAllSubject()) {
                        keySubjects.add(subject);
                    }
                }
                
                // 4. 在过滤后的学科列表中查找选中项
                ExamGroupSubject selectedSubject = null;
                for (ExamGroupSubject subject : keySubjects) {
                    if (subject.isCurrentSelected()) {
                        selectedSubject = subject;
                        break;
                    }
                }
                
                // 5. 如果没有选中项，使用第一个作为默认
                if (selectedSubject == null && !keySubjects.isEmpty()) {
                    selectedSubject = keySubjects.get(0);
                }
                
                // 6. 处理科目101或102的特殊逻辑
                if (selectedSubject != null) {
                    // Same filter and fallback as getSelectedSubjectValue, so both methods resolve
                    // the key-subject type to the same entry.
                    if (selectedSubject.isSubject101Or102()) {
                        String subjectBaseId = selectedSubject.getSubjectBaseId();
                        // 基础ID与考试科目值相同时返回"0"
                        if (!TextUtils.isEmpty(subjectBaseId) &&
                                TextUtils.equals(subjectBaseId, String.valueOf(selectedSubject.getExamSubjectValue()))) {
                            // Example: subjectBaseId "7" with examSubjectValue 7 returns "0";
                            // subjectBaseId "7" with examSubjectValue 3 returns "7".
                            return "0";
                        } else {
                            return subjectBaseId;
                        }
                    } else {
                        // For subjects outside the 101/102 check the base id is returned
                        // unchanged, even if it equals the exam value.
                        return selectedSubject.getSubjectBaseId();
                    }
                }
                // Reached only when the filtered list is empty, so an all-subject or CME-only list
                // yields "".
                return "";
            } else {
                // 7. 其他类型：查找选中的学科
                for (ExamGroupSubject temp : subjects) {
                    // Returns at the first flagged subject, so with several selected only the
                    // earliest in list order counts.
                    if (temp.isCurrentSelected()) {
                        // 8. 处理科目101或102的特殊逻辑
                        if (temp.isSubject101Or102()) {
                            String subjectBaseId = temp.getSubjectBaseId();
                            // 基础ID与考试科目值相同时按选择类型返回默认值
                            if (!TextUtils.isEmpty(subjectBaseId) &&
                                    TextUtils.equals(subjectBaseId, String.valueOf(temp.getExamSubjectValue()))) {
                                // 根据选择类型返回不同的默认值
                                if(type == TYPE_FIRST_CHOICE){
                                    // Example: subjectBaseId "7" and examSubjectValue 7 give ""
                                    // for TYPE_FIRST_CHOICE but "0" for any other type in this
                                    // branch.
                                    return "";
                                }
                                return "0";
                            } else {
                                // An empty or null base id also lands here and is returned as it
                                // is.
                                return subjectBaseId;
                            }
                        } else {
                            return temp.getSubjectBaseId();
                        }
                    }
                }
            }
        }
        
        // 9. 默认返回空字符串
        return "";
    }
    
    // ========================== 数据状态查询方法 ==========================
    
    /**
     * 检查是否有可用的班级数据
     * @return true表示班级列表不为空，false表示没有班级数据
     */
    public boolean hasClasses() {
        // Always true after a successful class load, because the "所有班级" entry is added even when
        // the server returns no classes.
        return classes != null && !classes.isEmpty();
    }
    
    /**
     * 检查是否同时有班级和学科数据
     * @return true表示两个列表都不为空，false表示任一列表为空
     */
    public boolean hasClassesAndSubjects() {
        // A V350 load leaves subjects empty unless they were set earlier, so this can be false for
        // V350 even after a successful load.
        return classes != null && !classes.isEmpty() && 
               subjects != null && !subjects.isEmpty();
    }
    
    // ========================== 配置方法（链式调用） ==========================
    
    /**
     * 设置加载监听器
     * 支持链式调用
     * @param loadListener 加载监听器，用于接收数据加载结果通知
     * @return 当前管理器实例，支持链式调用
     */
    public ExamSelectionManager setLoadListener(LoadListener loadListener) {
        // Replacing the listener while requests are in flight means the new one receives their
        // result.
        this.loadListener = loadListener;
        return this;
    }
    
    /**
     * 设置选择监听器
     * 支持链式调用
     * @param selectListener 选择监听器，用于接收用户选择完成通知
     * @return 当前管理器实例，支持链式调用
     */
    public ExamSelectionManager setSelectListener(SelectListener selectListener) {
        // Read only when the dialog reports a confirmed result.
        this.selectListener = selectListener;
        return this;
    }
    
    /**
     * 直接设置班级和学科数据
     * @param classes 班级列表
     * @param subjects 学科列表
     */
    public void setClassesAndSubjects(List<ExamGroupClass> classes, List<ExamGroupSubject> subjects) {
        // Replaces the list references instead of copying into them, so a load still in flight
        // afterwards fills these new lists; null is allowed, and the getSelected methods then
        // return their defaults.
        this.classes = classes;
        this.subjects = subjects;
    }
    
    // ========================== 用户界面交互方法 ==========================
    
    /**
     * 显示班级和学科选择对话框
     * 弹出选择面板，用户可以在其中选择班级和学科
     * @param reportParams 报告参数，用于配置对话框的显示内容
     */
    public void showSelectDialog(ReportParams reportParams) {
        // 1. 创建选择对话框，传入学科和班级数据
        new SelectClassOrSubjectDialog(activity, subjects, classes)
                .setResultCallback(new SelectClassOrSubjectDialog.ResultCallback() {
                    
                    /**
                     * 用户完成选择后的回调处理
                     * @param isCallBack 为true时处理选择结果
                     */
                    @Override
                    public void onResult(boolean isCallBack) {
                        // A false result leaves both userSelected and the selection listener
                        // untouched.
                        if (isCallBack) {
                            // 标记用户已完成选择操作
                            userSelected = true;
                            
                            // 查找用户选中的班级（结果未使用）
                            ExamGroupClass curClass = null;
                            // Reads the selection flags from the same list objects that were
                            // passed to the dialog.
                            if (classes != null && !classes.isEmpty()) {
                                for (ExamGroupClass temp : classes) {
                                    if (temp.isCurrentSelected()) {
                                        curClass = temp;
                                        break;
                                    }
                                }
                            }
                            
                            // 查找用户选中的学科（结果未使用）
                            ExamGroupSubject curSubject = null;
                            if (subjects != null && !subjects.isEmpty()) {
                                for (ExamGroupSubject temp : subjects) {
                                    if (temp.isCurrentSelected()) {
                                        curSubject = temp;
                                        break;
                                    }
                                }
                            }
                            
                            // 通知上级用户已完成选择
                            if (selectListener != null) {
                                // The listener is given no values; it is expected to read the
                                // selection back through the getSelected methods.
                                selectListener.onSelected();
                            }
                        }
                    }
                })
                // 设置报告参数，配置对话框的显示内容
                .setReportParams(reportParams)
                // 显示对话框给用户交互
                .show();
    }
}
