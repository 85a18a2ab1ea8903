/*
 * Holds every count and rate as a String, with no numeric check. Because the table reads the
 * fields by name, renaming one changes what it finds.
 */
package com.valdarex.jk.education.beans.report.template;

import lombok.Getter;
import lombok.Setter;

/**
 * 优良分布 一行 (一个班级); ClassDistributionTable reads the fields by name.
 */
@Getter
@Setter
public class TForDistributionOfExcellentAndGood {
    private String className;
    private String excellentCount;
    private String excellentRate;
    private String goodCount;
    private String goodRate;
    private String qualifiedCount;
    private String qualifiedRate;
    private String unqualifiedCount;
    private String unqualifiedRate;
    private String lowCount;
    private String lowRate;
}
