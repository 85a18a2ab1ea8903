/*
 * Groups the numeric verification-code type values, one per purpose, numbered 11 to 14.
 */
package com.valdarex.jk.education.beans;

public class VerifyCode {

    public interface Type{
        // 重置密码获取验证码
        int RESET = 11;
        // 修改手机号：旧手机号
        int CHANGE_PHONE_OLD = 12;
        // 修改手机号：新手机号
        int CHANGE_PHONE_NEW = 13;
        // 激活账号
        int ACTIVE = 14;
    }
}
