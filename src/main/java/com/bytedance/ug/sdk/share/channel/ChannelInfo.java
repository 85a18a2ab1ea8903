/*
 * Describes a share channel for display and lookup, and supplies the ShareChannel and
 * ChannelHandler that act for it.
 */
package com.bytedance.ug.sdk.share.channel;

import android.content.Context;

public interface ChannelInfo {

    ShareChannel getChannel(Context context);

    String getChannelName();

    int getChannelIcon();

    boolean needFiltered();

    String getPackageName();

    ChannelHandler getChannelHandler();
}
