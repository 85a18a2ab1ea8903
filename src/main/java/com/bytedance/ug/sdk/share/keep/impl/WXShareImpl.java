/*
 * Exposes WeChatChannel under this name; the constructor only passes the Context to it.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import com.bytedance.ug.sdk.share.channel.wechat.provider.WeChatChannel;

/**
 * 微信分享渠道
 * */
public class WXShareImpl extends WeChatChannel {

    public WXShareImpl(Context context) {
        super(context);
    }
}
