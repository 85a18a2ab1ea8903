/*
 * One row of the weekly contribution ranking. Its helpers format the week range, switch views
 * between the signed-in user's own row and other rows, and pick a text color by rank.
 */
package com.valdarex.jk.education.beans;

import android.content.Context;
import android.view.View;

import com.valdarex.baselibrary2.util.DateUtils;

/**
 * Description 贡献值周排行
 */

public class ContributionWeekRank {

    /**
     * 开始时间
     */
    public String beginTime;

    /**
     * 结束时间
     */
    public String endTime;

    /**
     * ID
     */
    public Long accountId;

    /**
     * 老师姓名
     */
    public String accountName;

    /**
     * 总贡献值
     */
    public int sumScore;

    /**
     * 所在排名
     */
    public String area;

    /**Common**/

    public String formatDateTime() {
        // Each bound is parsed with FORMAT_DATE_TIME_SECONDS and rewritten as yyyy.MM.dd, and the
        // two are joined with " ~ ".
        StringBuilder builder = new StringBuilder();
        builder.append(DateUtils.convertDateString(beginTime, "yyyy.MM.dd", DateUtils.FORMAT_DATE_TIME_SECONDS));
        builder.append(" ~ ");
        builder.append(DateUtils.convertDateString(endTime, "yyyy.MM.dd", DateUtils.FORMAT_DATE_TIME_SECONDS));
        return builder.toString();
    }


    /**
     * meVisibility and rankVisibility return opposite values for the same userId, so exactly one
     * of the two views shows.
     */
    public int meVisibility(long userId) {
        return userId == accountId ? View.VISIBLE : View.GONE;
    }

    public int rankVisibility(long userId) {
        return userId == accountId ? View.GONE : View.VISIBLE;
    }

    /**
     * Rank values of 2 or below, negatives included, get the first color; all others get the
     * second.
     */
    public int getTextColor(Context context, int rank) {
        if (rank <= 2) {
            return 0xFFFF5500;
        } else {
            return 0xFF999999;
        }
    }
}
