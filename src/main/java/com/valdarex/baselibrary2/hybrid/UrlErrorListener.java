/*
 * Single callback that receives a UrlError for a failed URL load.
 */
package com.valdarex.baselibrary2.hybrid;

import com.valdarex.baselibrary2.model.UrlError;

/**
 * 用于处理Url加载中出现的错误
 */
public interface UrlErrorListener {
    void onUrlError(UrlError errorEvent);
}
