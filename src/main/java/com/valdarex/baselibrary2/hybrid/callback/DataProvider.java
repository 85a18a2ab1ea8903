package com.valdarex.baselibrary2.hybrid.callback;

/**
 * 数据提供者<br>
 *
 * 这里指的是页面中的数据来源方<br>
 * <br>
 * 页面中，需要提供一些 数据，供其它功能使用<br>
 * <br>
 *
 */
public interface DataProvider {

    /**
     * All values are returned as untyped Object, so callers must know which concrete type the host
     * returns.
     */
    Object getCurrentOrg();
    Object getLocation();

    //获取用户信息
    Object getAccount();

    //获取老师信息
    Object getTeacherInfo();

    //获取学生信息
    Object getStudentInfo();

    //获取家长信息
    Object getMemberInfo();

    //获取当前角色未读信息数
    int getMessageCount(int role);

    //获取账户下的通讯录
    Object getSchool();

    Object getAccountSchool();

    Object getPosts();

}
