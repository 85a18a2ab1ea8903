/*
 * Carries only the behaviour-verification decision string from a response.
 */
package com.valdarex.jk.education.beans;

public class VerifyResp {
    public String decisionConf;

    public String getDecisionConf() {
        return decisionConf;
    }
}
