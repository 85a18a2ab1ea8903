/*
 * The current user's contribution rank and score, formatted into one of two string resources.
 */
package com.valdarex.jk.education.beans;

import android.content.Context;

import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.R;

/**
 * Description 用户当前排行和积分
 */

public class CurrentContribution {

    /**
     * 老师id
     */
    public int teacherId;

    /**
     * 区域
     */
    public String area;
    /**
     * 第几名
     */
    public String rankInfo;

    /**
     * 积分
     */
    public int score;


    /**Common**/

    public String formatScore(Context context) {
        // rankInfo is parsed to an int. A value from 1 to 10 picks has_rank, while 0, 11 and
        // above, or negatives pick no_rank; both are filled with score.
        int rank = StringUtils.toInt(this.rankInfo);
        if (rank <= 10 && rank != 0) {
            /**前10名显示前10那个布局**/
            return context.getString(R.string.has_rank, this.score);
        }
        return context.getString(R.string.no_rank, this.score);
    }
}
