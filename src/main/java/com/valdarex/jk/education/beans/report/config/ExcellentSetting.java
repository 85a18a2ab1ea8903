/*
 * Holds one band's bounds, with Lombok-generated getters and setters.
 */
package com.valdarex.jk.education.beans.report.config;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 优秀/良好/合格等档次的设置: 按得分率(1), 排名(2) 或总分得分率(3) 统计; 未设置的值为 -1
 */
@Getter
@Setter
public class ExcellentSetting implements Serializable {
    private int excellentCode;
    private String excellentName;
    private int statisticType;
    private double rateStart = -1;
    private double rateEnd = -1;
    private int rankStart = -1;
    private int rankEnd = -1;

    public boolean isSelectedRate() {
        // Only type 1 returns true; types 2 and 3, and the default 0, all return false.
        return statisticType == 1;
    }
}
