/*
 * Single-method callback contract delivering one string result to the implementer.
 */
package com.bytedance.apm.callback;

public interface StringCallback {
    void onResult(String result);
}
