/*
 * Holds the access and refresh tokens, their expiry values and the behaviour-verification decision
 * string.
 */
package com.valdarex.jk.education.beans;

public class Token {
    public String accessToken;//登录凭证
    public String refreshToken;//刷新token

    public String decisionConf;//是否需要做行为验证

    public long accessTokenExpire;
    public long refreshTokenExpire;

    public String getAccessToken() {
        return accessToken;
    }

    public String getDecisionConf() {
        return decisionConf;
    }
}
