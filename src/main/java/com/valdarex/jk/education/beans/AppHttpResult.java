/*
 * Generic envelope for a server response: a numeric status code, a message, the server's current
 * time and a payload of type T, filled by fastjson through the setters. isSuccess is the single
 * success test offered, true only for status 0. Code lists the other statuses as named constants.
 */
package com.valdarex.jk.education.beans;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Description 网络响应数据解析格式，基本数据类型
 */

public class AppHttpResult<T> {
    /**
     * Status constants compared against code, though only SUCCESS is read inside this class. Small
     * values cover general server conditions, and five-digit values cover account, login,
     * verification and paper-question errors.
     */
    public static final class Code {
        /**
         * 请求成功
         */
        public static final int SUCCESS = 0;

        /**
         * 服务器未连接
         */
        public static final int SERVER_UNAVAILABLE = -1;

        /**
         * 服务器忙
         */
        public static final int SERVER_BUSY = 1;

        /**
         * 请求过于频繁
         */
        public static final int REQUEST_FREQUENTLY = 2;

        /**
         * 非法请求地址
         */
        public static final int URL_ILLEGAL = 3;

        /**
         * 认证失败
         */
        public static final int AUTH_FAILED = 4;

        /**
         * 参数错误
         */
        public static final int PARAMS_ERROR = 5;

        /**
         * 服务器内部错误
         */
        public static final int SERVER_ERROR = 6;

        /**
         * API废弃
         */
        public static final int API_DEPRECATED = 9;

        /**
         * 系统未知错误
         */
        public static final int SYSTEM_UNKNOWN_ERROR = 10;

        /**
         * 账户已激活
         */
        public static final int ACCOUNT_ALREADY_ACTIVE = 13011;

        /**
         * 密码错误
         */
        public static final int PASSWORD_MISTAKE = 13001;

        /**
         * 当前应用没有分配角色
         */
        public static final int ACCOUNT_WITHOUT_ROLE_INFO = 13007;

        /**
         * 账号登录成功，账号未激活，调到完善几率信息页面
         */
        public static final int ACCOUNT_NOT_ACTIVE = 13002;


        /**
         * Token过期
         */
        public static final int TOKEN_IS_EXPIRE = 13004;

        /**
         * 账号登录成功，账号未激活，不能调用到完善几率信息页面
         */
        public static final int ACCOUNT_CAN_NOT_ACTIVE = 13009;

        /**
         * 账号存在，但是手机号已经绑定
         */
        public static final int PHONE_ALREADY_USED = 13021;

        /**
         * 验证码错误
         */
        public static final int VERIFY_CODE_ERROR = 13020;

        /**
         * 二维码过期
         */
        public static final int QRCODE_EXPIRED = 13101;

        /**
         * 登录失败达到次数限制，需要验证
         */
        public static final int ACCOUNT_LOGIN_NEED_VERIFY = 14003;

        /**
         * 登录失败达到最大次数限制，账号锁定
         */
        public static final int ACCOUNT_LOGIN_MAX_COUNT = 14002;

        /**
         * 验证码错误
         */
        public static final int ACCOUNT_LOGIN_VERIFY_FAILED = 14001;

        /**
         * 请求过于频繁
         */
        public static final int ACCOUNT_IP_DISABLE = 14004;

        /**
         * 登录失败达到次数需呀验证，验证失败
         */
        public static final int ACCOUNT_LOGIN_FAILED_BY_VERIFY = 14005;

        /**
         * 此试题已经添加到试卷
         */
        public static final int PAPER_QUESTION_IS_ADDED = 24016;
    }

    /**
     * Zero means success. Any other int, listed in Code or not, counts as failure in isSuccess.
     */
    private int code;
    private String message;
    /**
     * fastjson reads and writes this field under the JSON key "curtime" instead of the field name.
     */
    @JSONField(name = "curtime")
    private String curTime;
    /**
     * Payload whose type the caller picks through T; it stays null when the response has no data
     * key.
     */
    private T data;

    /** Getter **/

    public int getCode() {
        return code;
    }

    public String getCurTime() {
        return curTime;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /** custom **/

    public boolean isSuccess() {
        // For example, code 13004 (TOKEN_IS_EXPIRE) gives false, and so does the unlisted code 7.
        return code == Code.SUCCESS;
    }


    /** Setter **/
    public void setCode(int code) {
        this.code = code;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
