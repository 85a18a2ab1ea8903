/*
 * A page of dynamic messages as parsed from JSON: the rows and the number of the next page to
 * request. list stays null if the response omits it.
 */
package com.valdarex.jk.education.beans;

import java.util.List;

/**
 * 动态列表的一页：nextPage 为下一页页码，0 或更小表示没有下一页
 */
public class DynamicContent {

    private List<Dynamic> list;

    private int nextPage;

    public List<Dynamic> getList() {
        return list;
    }

    public void setList(List<Dynamic> list) {
        this.list = list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
