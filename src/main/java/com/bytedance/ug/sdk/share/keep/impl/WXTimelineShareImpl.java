/*
 * Another WeChatChannel subclass that adds no behavior; its constructor only hands the Context to
 * the superclass.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import com.bytedance.ug.sdk.share.channel.wechat.provider.WeChatChannel;

/**
 * 微信朋友圈分享渠道
 * */
public class WXTimelineShareImpl extends WeChatChannel {

    public WXTimelineShareImpl(Context context) {
        super(context);
    }
}
