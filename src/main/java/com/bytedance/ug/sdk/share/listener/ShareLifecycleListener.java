/*
 * Listener for a share panel's lifecycle: shown, visibility changed, a channel selected, and a
 * check run for a channel before sharing. The nested adapter does nothing and answers false to the
 * check.
 */
package com.bytedance.ug.sdk.share.listener;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.channel.ShareChannel;

public interface ShareLifecycleListener {

    /**
     * Unlike the other adapters this class is not abstract, so it can be created directly as a
     * do-nothing listener.
     */
    class ShareLifecycleListenerAdapter implements ShareLifecycleListener {

        @Override
        public void onShow() {

        }

        @Override
        public void onChannelSelected(ShareChannel shareChannel) {

        }

        /**
         * Returns false by default; the result callback is passed along so an override can report
         * a result for the checked content.
         */
        @Override
        public boolean checkChannel(ShareChannel shareChannel, ShareContent shareContent, ShareResultCallback shareResultCallback) {
            return false;
        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {

        }

    }

    void onShow();

    void onChannelSelected(ShareChannel shareChannel);

    boolean checkChannel(ShareChannel shareChannel, ShareContent shareContent, ShareResultCallback shareResultCallback);

    void onVisibilityChanged(boolean isVisible);

}
