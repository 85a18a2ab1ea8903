/*
 * Stands in for the share SDK's channel-group enum com.bytedance.ug.sdk.share.core.model.ShareChannelGroup
 * (obfuscated in the app as com.bytedance.ug.sdk.share.c.c.d_2): the channels a share can go to.
 * Each group keeps the channel name the share server uses for it ("wechat", "moments" are the
 * names in the share server's panel list).
 */
package com.bytedance.ug.sdk.share.core.model;

public enum ShareChannelGroup {
    WX("wechat"),
    WX_TIMELINE("moments"),
    COPY_LINK("copy_link");

    private final String channelName;

    ShareChannelGroup(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * The group whose server channel name is {@code channel}, or null when none is.
     */
    public static ShareChannelGroup fromChannel(String channel) {
        for (ShareChannelGroup group : values()) {
            if (group.channelName.equals(channel)) {
                return group;
            }
        }
        return null;
    }
}
