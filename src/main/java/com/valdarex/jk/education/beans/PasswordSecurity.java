/*
 * Carries password-policy status through getters and setters; nothing here derives one field from
 * another.
 */
package com.valdarex.jk.education.beans;

public class PasswordSecurity {

    /**
     * A boxed Integer, unlike the two booleans, so it can be null when unset, and unboxing a null
     * into an int throws NullPointerException.
     */
    private Integer surplusDay;
    // 安全策略是否生效
    private boolean active;
    // 是否弱密码
    private boolean weakPw;

    public Integer getSurplusDay() {
        return surplusDay;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isWeakPw() {
        return weakPw;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSurplusDay(Integer surplusDay) {
        this.surplusDay = surplusDay;
    }

    public void setWeakPw(boolean weakPw) {
        this.weakPw = weakPw;
    }
}
