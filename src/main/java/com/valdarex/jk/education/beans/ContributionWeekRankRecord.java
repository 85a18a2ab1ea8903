/*
 * One contribution record. Its display fields are derived from createTime, and its score change is
 * shown with an explicit sign.
 */
package com.valdarex.jk.education.beans;

import android.text.TextUtils;

import com.valdarex.baselibrary2.util.DateUtils;

/**
 * Description 贡献值记录列表
 */

public class ContributionWeekRankRecord {


    public int teacherId;
    public String operationName;

    public long dateTime;
    public String date;
    public String time;

    public boolean headerVisibility;

    /**创建时间<br/>*/
    public String createTime;

    /**操作值<br/>*/
    public String jikeValue;

    public Object operator;

    public int operationType;
    public int totalScore;
    public int numbers;

    /**Common**/

    public void formatDateTime() {
        /**精确到秒**/
        long millis = DateUtils.parseToMillis(this.createTime, DateUtils.FORMAT_DATE_TIME_SECONDS);
        // dateTime, date and time are set only here, so formatDateTime must run before they are
        // read. dateTime holds the start of the day, so records from the same day share one value.
        dateTime = DateUtils.getDayStartMillis(millis);
        date = DateUtils.formatMillis(millis, DateUtils.FORMAT_DATE_CN);
        time = DateUtils.formatMillis(millis, "HH:mm:ss");
    }

    /**
     * Null or empty gives "0", a leading minus is kept as is, and anything else gets "+", e.g. "5"
     * becomes "+5".
     */
    public String getFormatJikeValue() {
        if (TextUtils.isEmpty(jikeValue)) {
            return "0";
        } else if (jikeValue.startsWith("-")) {
            return jikeValue;
        } else {
            return "+" + jikeValue;
        }
    }
}
