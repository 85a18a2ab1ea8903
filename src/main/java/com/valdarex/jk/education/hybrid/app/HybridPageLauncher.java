/*
 * Receives the url and params that handleNavigate passes on for type 1.
 */
package com.valdarex.jk.education.hybrid.app;

public interface HybridPageLauncher {
    void setPageParams(String pageParams);
    void setPageUrl(String pageUrl);
}
