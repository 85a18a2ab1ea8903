package com.valdarex.jk.education.beans.jk_rank;

/**
 * One of the teacher's own papers (written or read) and its time.
 */
public class JkRankMineDetailsListItem {

    private String paperName;
    /**
     * The time is kept as the received string. No date parsing or format is applied here.
     */
    private String createTime;

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
