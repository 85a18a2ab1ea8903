/*
 * Contract for processing a JSON header given its HeaderSource and HeaderFilter, returning a
 * boolean.
 */
package com.bytedance.bdinstall.event;

import com.bytedance.bdinstall.HeaderSource;
import com.bytedance.bdinstall.filter.HeaderFilter;

import org.json.JSONObject;

public interface HeaderProcessor {
    boolean process(JSONObject header, HeaderSource headerSource, HeaderFilter headerFilter);
}
