package com.valdarex.baselibrary2.hybrid.callback;

/**
 * Lets the host decide on URL handling and back navigation.
 */
public interface NavigationCallback {

    /**
     * 用于处理 URL
     *
     * @return 是否处理 URL
     */
    boolean shouldHandleUrl(String url);

    /**
     * 是否支持后退
     */
    boolean canGoBack();

}
