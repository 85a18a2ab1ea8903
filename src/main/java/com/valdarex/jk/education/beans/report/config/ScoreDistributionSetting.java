/*
 * Lombok supplies the accessors; no check ties scoreScale to examScore.
 */
package com.valdarex.jk.education.beans.report.config;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 一次考试一科的分数段设置: 按分数段(1) 或汇总(2) 统计, 分数段宽 scoreScale
 */
@Getter
@Setter
public class ScoreDistributionSetting implements Serializable {
    private String examId;
    private String subjectBaseId;
    private int examScore;
    private double scoreScale;
    private int statisticType;

    /**
     * Only type 1 returns true; 2, the default 0 and any other value return false.
     */
    public boolean isSelectedScoreSection() {
        return statisticType == 1;
    }
}
