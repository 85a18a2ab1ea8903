/*
 * Holds one page of the subject honour ranking: the ranking rows, a teacherRanking number and a
 * last-page flag. The flag starts true, so a response without the isLastPage key counts as the
 * final page.
 */
package com.valdarex.jk.education.beans.jk_rank;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 学科荣誉榜列表内容
 */

public class JkRankListContent {

    /**
     * Rows for this page; null when the response has no rankingList key.
     */
    private List<JkRankListItem> rankingList;

    /**
     * An int, so it reads 0 when the response omits it.
     */
    private int teacherRanking;

    /**
     * 是否加载完成
     */
    @JSONField(name = "isLastPage")
    private boolean isLastPage = true;

    public List<JkRankListItem> getRankingList() {
        return rankingList;
    }

    public int getTeacherRanking() {
        return teacherRanking;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public void setRankingList(List<JkRankListItem> rankingList) {
        this.rankingList = rankingList;
    }

    public void setTeacherRanking(int teacherRanking) {
        this.teacherRanking = teacherRanking;
    }
}
