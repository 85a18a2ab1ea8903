/*
 * Holds one public, mutable string and no behavior, so any code with the instance can rewrite it.
 */
package com.valdarex.jk.education.beans;

public class Page {

    /**
     * 前一个界面
     */
    public String fromPage;

}
