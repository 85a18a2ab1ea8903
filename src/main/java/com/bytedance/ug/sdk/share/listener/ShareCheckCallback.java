/*
 * Check hook consulted before a share, with enabled and available flags. The nested adapter
 * answers false to all three.
 */
package com.bytedance.ug.sdk.share.listener;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface ShareCheckCallback {

    boolean checkShare(ShareContent shareContent, ShareResultCallback actionCallback);

    boolean isEnabled();

    boolean isAvailable();

    abstract class ShareCheckCallbackAdapter implements ShareCheckCallback {

        /**
         * The adapter's default result of false is what callers get unless a subclass overrides
         * this check.
         */
        @Override
        public boolean checkShare(ShareContent shareContent, ShareResultCallback actionCallback) {
            return false;
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public boolean isAvailable() {
            return false;
        }
    }

}
