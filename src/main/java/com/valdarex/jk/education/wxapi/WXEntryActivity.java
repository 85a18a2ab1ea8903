package com.valdarex.jk.education.wxapi;

import com.bytedance.ug.sdk.share.channel.wechat.view.BaseWXEntryActivity;

/**
 * 微信分享 回调 Activity.
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
