/*
 * Makes a string id for a share content; the built-in version returns a random UUID.
 */
package com.bytedance.ug.sdk.share.listener;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

import java.util.UUID;

public interface ShareIdGenerator {
    class UuidShareIdGenerator implements ShareIdGenerator {

        @Override
        public String generateId(ShareContent content) {
            // The content is ignored, so two calls for the same content give different
            // 36-character ids.
            return UUID.randomUUID().toString();
        }
    }

    String generateId(ShareContent content);
}
