package com.valdarex.jk.education.beans.http;

import java.util.List;

/**
 * One page of a paged list: its rows and whether it is the last page.
 */
public class Page<T> {
    public List<T> list;
    /**
     * Neither field has a default: list starts null and isLastPage false.
     */
    public boolean isLastPage;
}
