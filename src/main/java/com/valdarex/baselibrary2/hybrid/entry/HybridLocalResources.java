/*
 * Plain holder for three strings, compid, comppage and url, with getters and setters. The fields
 * start null and the getters are marked @Nullable, so callers must check them before use.
 */
package com.valdarex.baselibrary2.hybrid.entry;

import androidx.annotation.Nullable;

public class HybridLocalResources {

    private String compid;
    private String comppage;
    private String url;

    @Nullable
    public String getCompid() {
        return compid;
    }

    @Nullable
    public String getComppage() {
        return comppage;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public void setCompid(String compid) {
        this.compid = compid;
    }

    public void setComppage(String comppage) {
        this.comppage = comppage;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
