/*
 * Callback for share outcomes: responses, channel groups, actions on a target, named channel
 * events and session data. The nested abstract adapter gives every method an empty body, so an
 * implementer overrides only the events it handles. Each method returns void, so none of these
 * callbacks can return a result to the code that calls them.
 */
package com.bytedance.ug.sdk.share.listener;

import com.bytedance.ug.sdk.share.api.entity.ActionType;
import com.bytedance.ug.sdk.share.api.entity.ShareChannelInfo;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResponse;
import com.bytedance.ug.sdk.share.api.entity.ShareSession;
import com.bytedance.ug.sdk.share.api.entity.ShareTarget;
import com.bytedance.ug.sdk.share.core.model.ShareChannelGroup;
import com.bytedance.ug.sdk.share.internal.content.ContentType;

public interface ShareEventCallback {

    /**
     * Abstract only so that it cannot be created directly; it has no abstract methods, so an empty
     * anonymous subclass compiles.
     */
    abstract class ShareEventCallbackAdapter implements ShareEventCallback {

        @Override
        public void onResponse(ShareResponse response) {

        }

        @Override
        public void onChannelGroup(ShareChannelGroup channelGroup) {

        }

        @Override
        public void onAction(ShareTarget target, ActionType action, ContentType contentType, ShareContent content) {
        }

        @Override
        public void onChannelEvent(ShareChannelInfo shareChannelInfo, String eventName, ShareContent shareContent) {

        }

        @Override
        public void onSession(ShareSession session, ShareContent content, String userData) {

        }
    }

    void onResponse(ShareResponse response);

    void onChannelGroup(ShareChannelGroup channelGroup);


    /**
     * The action is reported along with the content type and the full content, so a handler can
     * branch on the type without inspecting the content.
     */
    void onAction(ShareTarget target, ActionType action, ContentType contentType, ShareContent content);

    void onChannelEvent(ShareChannelInfo shareChannelInfo, String eventName, ShareContent shareContent);

    /**
     * userData is a plain String, so any structured data must be encoded into it by the sender.
     */
    void onSession(ShareSession session, ShareContent content, String userData);
}
