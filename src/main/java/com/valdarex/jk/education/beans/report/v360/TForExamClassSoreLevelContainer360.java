package com.valdarex.jk.education.beans.report.v360;

import com.valdarex.jk.education.beans.report.TForDistributionOfScoreLevelContainer;

/**
 * 班级成绩等级分布容器
 */

public class TForExamClassSoreLevelContainer360 extends TForDistributionOfScoreLevelContainer {
}
