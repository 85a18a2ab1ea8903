/*
 * Callback for share start and end, with an adapter whose two methods do nothing.
 */
package com.bytedance.ug.sdk.share.listener;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface ShareStatusCallback {

    void onShareStart(ShareContent shareContent);

    void onShareEnd(ShareContent shareContent);

    /**
     * Empty bodies let a subclass handle only the start or only the end.
     */
    abstract class ShareStatusCallbackAdapter implements ShareStatusCallback {

        @Override
        public void onShareStart(ShareContent shareContent) {

        }

        @Override
        public void onShareEnd(ShareContent shareContent) {

        }
    }

}
