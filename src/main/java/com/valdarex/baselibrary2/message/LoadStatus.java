/*
 * Source-only annotation grouping three consecutive int load states: start, success and fail.
 */
package com.valdarex.baselibrary2.message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoadStatus {
    int LOAD_START = 100;
    int LOAD_SUCCESS = 101;
    int LOAD_FAIL = 102;

}
