/*
 * Adds no behaviour of its own: it builds tables exactly as ScoreLevelDistributionTable does, from
 * the same activity and report parameters.
 */
package com.valdarex.jk.education.report.table;

import android.app.Activity;

import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.grade.table.ScoreLevelDistributionTable;

public class DefaultReportTable extends ScoreLevelDistributionTable {

    public DefaultReportTable(Activity activity, ReportParams reportParams) {
        super(activity, reportParams);
    }
}
