/*
 * Empty subclass of the share SDK's WeChat entry activity; every behaviour is inherited.
 */
package com.valdarex.jk.education.sit.wxapi;

import com.bytedance.ug.sdk.share.channel.wechat.view.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

}
