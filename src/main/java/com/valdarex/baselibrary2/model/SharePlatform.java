package com.valdarex.baselibrary2.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc   : 平台类型
 */
@Retention(RetentionPolicy.SOURCE)

public @interface SharePlatform {

    /**
     * 微信好友
     */
    int WECHAT = 1;

    /**
     * 微信朋友圈
     */
    int WECHAT_CIRCLE = 2;

    /**
     * QQ
     */
    int QQ = 3;

    /**
     * QQ空间
     */
    int QZONE = 4;

    /**
     * 新浪微博
     */
    int WEIBO = 5;
}
