/*
 * A plain holder with Lombok-generated accessors. Score bounds are ints while pass-rate bounds are
 * doubles, and nothing checks that a start is below its end.
 */
package com.valdarex.jk.education.beans.report.config;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 分档设置: 第 gradingCode 档的分数区间, 对应的得分率区间和临界分
 */
@Getter
@Setter
public class GradingDistributionSetting implements Serializable {
    private int gradingCode;
    private int scoreStart;
    private int scoreEnd;
    private double passRateStart;
    private double passRateEnd;
    private int criticalScore;
}
