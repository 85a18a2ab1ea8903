package com.valdarex.baselibrary2.model.log;

/**
 * The page name and page number a hybrid page sets for its later logs (log.setExtraParams).
 */
public class HybridLogExtraParams {

    private String pageName;
    /**
     * Held as a String, so a page number such as "007" keeps its leading zeros.
     */
    private String pageNumber;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }
}
