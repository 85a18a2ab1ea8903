/*
 * Declares the account service: string names plus one method per lookup, each taking the
 * HybridCallback and the HybridRequest to answer. HybridCallback extends DataProvider, so an
 * implementation can read the account, teacher, student, member, school, post, org and location
 * data from the callback and reply through HybridResponder.
 */
package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;

public interface AccountService {
    
    String ACCOUNT = "account";
    String TEACHER_INFO = "teacherInfo";
    String SCHOOL = "school";
    String ACCOUNT_SCHOOLS = "accountSchools";
    String RESOURCES = "resources";
    String POSTS = "posts";
    String CURRENT_ORG = "currentOrg";
    String LOCATION = "location";
    String STUDENT_INFO = "studentInfo";
    String MEMBER_INFO = "memberInfo";
    /**
     * DataProvider.getMessageCount needs an int role. HybridRequest.getParamForInt can read one
     * from the request's params, and it returns 0 when the key is absent.
     */
    String GET_MESSAGE_COUNT = "getMessageCount";
    
    /**
     * account模块<br>
     */
    void getPosts(HybridCallback callback, HybridRequest request);
    
    /**
     * 获取老师信息
     */
    void getTeacherInfo(HybridCallback callback, HybridRequest request);

    /**
     * 获取学生信息
     */
    void getStudentInfo(HybridCallback callback, HybridRequest request);

    /**
     * 获取家长信息
     */
    void getMemberInfo(HybridCallback callback, HybridRequest request);

    /**
     * 获取未读信息数
     */
    void getMessageCount(HybridCallback callback, HybridRequest request);

    /**
     * 获取当前学校的通讯录
     */
    void getSchool(HybridCallback callback, HybridRequest request);

    /**
     * 获取账户下所有的通讯录
     */
    void getAccountSchools(HybridCallback callback, HybridRequest request);

    /**
     * 获取信息资源
     */
    void getResources(HybridCallback callback, HybridRequest request);

    /**
     * 获取当前年级、班级
     */
    void getCurrentOrg(HybridCallback callback, HybridRequest request);

    /**
     * 获取位置信息
     */
    void getLocation(HybridCallback callback, HybridRequest request);
}
