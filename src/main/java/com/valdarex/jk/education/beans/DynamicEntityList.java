/*
 * Wraps one page of update entries mapped from JSON. It holds the entries, the current page
 * number, the total page count and the next page number. Unknown JSON properties are ignored.
 */
package com.valdarex.jk.education.beans;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 动态列表
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicEntityList {

    /**
     * 页码
     */
    private int pageNum;

    /**
     * 总页数
     */
    private int pages;

    /**
     * 动态列表
     */
    private List<DynamicEntity> list;

    /**
     * 下一页
     */
    private int nextPage;

    public List<DynamicEntity> getList() {
        // Stays null when the JSON has no list property, since no default list is assigned.
        return list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public void setList(List<DynamicEntity> list) {
        this.list = list;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
