package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import com.bytedance.ug.sdk.share.channel.wechat.provider.b_2;

/**
 * 微信分享渠道
 * */
public class WXShareImpl extends b_2 {

    /**
     * Only passes the context through to the parent class.
     */
    public WXShareImpl(Context context) {
        super(context);
    }
}
