/*
 * Holds one shared string key, "mobile", exposed as MOBILE.
 */
package com.valdarex.jk.education.beans;

public class BurialParams {

    public static final String MOBILE = "mobile";

}
