/*
 * Listener told when a share starts and ends and when a panel's channels are loaded. The nested
 * adapter lets callers override only the events they need.
 */
package com.bytedance.ug.sdk.share.listener;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.core.model.ShareChannel;
import com.bytedance.ug.sdk.share.panel2.SharePanel;

import java.util.List;

public interface ShareChannelListListener {

    /**
     * Every method here has an empty body, so a subclass overriding nothing just ignores all
     * events.
     */
    abstract class ShareChannelListListenerAdapter implements ShareChannelListListener {

        @Override
        public void onShareStart(ShareContent shareContent) {

        }

        @Override
        public void onShareEnd(ShareContent shareContent) {

        }

        @Override
        public void onChannelsLoaded(SharePanel sharePanel, List<List<ShareChannel>> list) {

        }
    }

    void onShareStart(ShareContent shareContent);

    void onShareEnd(ShareContent shareContent);

    /**
     * Channels arrive as a list of lists, each inner list forming one group.
     */
    void onChannelsLoaded(SharePanel sharePanel, List<List<ShareChannel>> shareChannels);
}
