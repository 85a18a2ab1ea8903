/*
 * Teacher profile parsed from JSON, with a display name derived from nickname and real name and
 * kept out of JSON. Setters exist only for the push flag, nickname and phone, the fields the app
 * changes locally.
 */
package com.valdarex.jk.education.beans;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 教师信息（用户信息接口中的 teacherInfo）
 */
public class User {
    public long id;// 教师id
    public String phone;// 登录手机号
    public String realName;// 真实姓名
    public String nickname;// 昵称
    public int gender;// 性别
    public int appPush;// 是否接收推送, 1: 接收
    public String deviceToken;// 推送设备标识

    public int getAppPush() {
        return appPush;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * 显示名称：有昵称时为昵称，否则为真实姓名。修改昵称后立即随之改变。
     */
    @JSONField(serialize = false, deserialize = false)
    public String getShowName() {
        // TextUtils.isEmpty treats null and "" alike, so an empty nickname falls back to the real
        // name; a nickname of only spaces is shown as is.
        return TextUtils.isEmpty(nickname) ? realName : nickname;
    }

    public void setAppPush(int appPush) {
        this.appPush = appPush;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
