/*
 * Describes the WeChat share channel: it creates the channel object, supplies the icon and
 * localized name, and marks itself for filtering when the package in PACKAGE_NAME is not
 * installed.
 */
package com.bytedance.ug.sdk.share.channel.wechat.provider;

import android.content.Context;

import com.valdarex.jk.education.R;
import com.bytedance.ug.sdk.share.channel.ChannelHandler;
import com.bytedance.ug.sdk.share.channel.ChannelInfo;
import com.bytedance.ug.sdk.share.channel.ShareChannel;
import com.bytedance.ug.sdk.share.util.PackageUtils;

/**
 * 微信渠道提供者
 */
public class WeChatChannelProvider implements ChannelInfo {
    private Context mContext;
    public static final String PACKAGE_NAME = "com.tencent.mm";

    public WeChatChannelProvider(Context context) {
        mContext = context;
    }

    @Override
    public ShareChannel getChannel(Context context) {
        return new WeChatChannel(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_weixin;
    }

    @Override
    public String getChannelName() {
        // The name is resolved through the context given to the constructor, not the one passed to
        // getChannel.
        return mContext.getString(R.string.share_sdk_action_weixin_share);
    }

    @Override
    public boolean needFiltered() {
        // Returns true when the channel should be dropped, so it is filtered whenever the package
        // check fails.
        return !PackageUtils.isPackageInstalled(PACKAGE_NAME);
    }

    @Override
    public ChannelHandler getChannelHandler() {
        return null;
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }

}
