/*
 * Converts each class's excellent, good, pass, fail and low statistics into a new display row.
 * Counts are copied unchanged as strings. Each of the five rates goes through
 * ScoreFormatter.formatDecimalOrPercent with the flag true. formatData is cleared first, so a
 * repeated call rebuilds the rows instead of appending duplicates. Because the rows are new
 * objects, the source beans are left unchanged.
 */
package com.valdarex.jk.education.beans.report;

import com.valdarex.jk.education.beans.report.template.TForDistributionOfExcellentAndGood;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：成绩报告 优良人数 数据结构
 */
public class TForDistributionOfExcellentAndGoodContainer extends TemplateBase<List<TForDistributionOfExcellentAndGoodContainer.DataBean>
        , List<TForDistributionOfExcellentAndGood>> {


    @Override
    public void formatData() {
        // When the data is empty the method returns before the clear, so rows from an earlier call
        // remain in formatData.
        if (isDataEmpty()) {
            return;
        }

        if (formatData == null) {
            formatData = new ArrayList<>();
        }

        // Without this clear, a second call would append a second copy of every class row.
        formatData.clear();

        List<DataBean> tempData = getData();
        TForDistributionOfExcellentAndGood item;
        for (DataBean d : tempData) {
            // One new row is made per class, in the order the classes arrive from getData().
            item = new TForDistributionOfExcellentAndGood();
            item.setClassName(d.getClzssName());
            item.setExcellentCount(d.getExcellentCount());
            // All five rates use the same formatter and flag, so they render in one style in the
            // table.
            item.setExcellentRate(ScoreFormatter.formatDecimalOrPercent(d.getExcellentRate(), true));
            item.setGoodCount(d.getGoodCount());
            item.setGoodRate(ScoreFormatter.formatDecimalOrPercent(d.getGoodRate(),
                    true));
            // The row calls pass "qualified" and fail "unqualified", while the data bean keeps the
            // received names passCount, passRate, failCount and failRate.
            item.setQualifiedCount(d.getPassCount());
            item.setQualifiedRate(ScoreFormatter.formatDecimalOrPercent(d.getPassRate(),
                    true));
            item.setUnqualifiedCount(d.getFailCount());
            item.setUnqualifiedRate(ScoreFormatter.formatDecimalOrPercent(d.getFailRate(), true));
            item.setLowCount(d.getLowCount());
            // Low is copied under its own name, unlike pass and fail.
            item.setLowRate(ScoreFormatter.formatDecimalOrPercent(d.getLowRate(), true));

            formatData.add(item);
        }
    }


    /**
     * Per-class statistics as received. Every field, counts included, is a String, so this class
     * does no numeric parsing.
     */
    public static class DataBean {


        /**
         * clzssId : 166c768b43f5461bb38f2282fb0db729
         * clzssName : 1班
         * excellentCount : 1
         * excellentRate : 0.1
         * goodCount : 1
         * goodRate : 0.1
         * passCount : 1
         * passRate : 0.1
         * failCount : 0
         * failRate : 0.1
         * lowCount : 3
         * lowRate : 0.3
         */

        private String clzssId;
        /**
         * clzssName is the only identifying field copied into the row; clzssId stays on this bean.
         */
        private String clzssName;
        private String excellentCount;
        private String excellentRate;
        private String goodCount;
        private String goodRate;
        private String passCount;
        private String passRate;
        private String failCount;
        private String failRate;
        private String lowCount;
        private String lowRate;

        public String getClzssId() {
            return clzssId;
        }

        public void setClzssId(String clzssId) {
            this.clzssId = clzssId;
        }

        public String getClzssName() {
            return clzssName;
        }

        public void setClzssName(String clzssName) {
            this.clzssName = clzssName;
        }

        public String getExcellentCount() {
            return excellentCount;
        }

        public void setExcellentCount(String excellentCount) {
            this.excellentCount = excellentCount;
        }

        public String getExcellentRate() {
            return excellentRate;
        }

        public void setExcellentRate(String excellentRate) {
            this.excellentRate = excellentRate;
        }

        public String getGoodCount() {
            return goodCount;
        }

        public void setGoodCount(String goodCount) {
            this.goodCount = goodCount;
        }

        public String getGoodRate() {
            return goodRate;
        }

        public void setGoodRate(String goodRate) {
            this.goodRate = goodRate;
        }

        public String getPassCount() {
            return passCount;
        }

        public void setPassCount(String passCount) {
            this.passCount = passCount;
        }

        public String getPassRate() {
            return passRate;
        }

        public void setPassRate(String passRate) {
            this.passRate = passRate;
        }

        public String getFailCount() {
            return failCount;
        }

        public void setFailCount(String failCount) {
            this.failCount = failCount;
        }

        public String getFailRate() {
            return failRate;
        }

        public void setFailRate(String failRate) {
            this.failRate = failRate;
        }

        public String getLowCount() {
            return lowCount;
        }

        public void setLowCount(String lowCount) {
            this.lowCount = lowCount;
        }

        public String getLowRate() {
            return lowRate;
        }

        public void setLowRate(String lowRate) {
            this.lowRate = lowRate;
        }
    }
}
