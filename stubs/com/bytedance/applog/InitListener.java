/*
 * Stands in for the vendor com.bytedance.applog.InitListener (called com.bytedance.applog.b_2 in
 * the app's helper): told before the install config is built, so the app can adjust it, and
 * after the install part has started.
 */
package com.bytedance.applog;

import com.bytedance.bdinstall.l;

public interface InitListener {

    void afterInstallInit();

    void beforeInstallInit(l builder);
}
