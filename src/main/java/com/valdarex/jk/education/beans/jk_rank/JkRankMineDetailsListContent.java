/*
 * Holds one page of personal honour detail rows and a last-page flag. The flag defaults to true,
 * so a response lacking the isLastPage key counts as the final page.
 */
package com.valdarex.jk.education.beans.jk_rank;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 个人学科荣誉榜列表内容
 */

public class JkRankMineDetailsListContent {

    private List<JkRankMineDetailsListItem> list;

    /**
     * 是否加载完成
     */
    @JSONField(name = "isLastPage")
    private boolean isLastPage = true;

    public List<JkRankMineDetailsListItem> getList() {
        return list;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public void setList(List<JkRankMineDetailsListItem> list) {
        this.list = list;
    }
}
