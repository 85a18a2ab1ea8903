/*
 * Holds the inputs of one share request: the starting activity, the target content, callbacks,
 * text, title, extras and two flags. Instances come only from Builder, whose setters write
 * straight into one ShareParams2. build() returns that same object and, when a target is set,
 * copies the target's visibility into the ShareActivityVisibility singleton, so the build call
 * changes global state. Once built, the share info list is the only field the object itself lets
 * callers replace.
 */
package com.bytedance.ug.sdk.share.params;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.listener.ShareCheckCallback;
import com.bytedance.ug.sdk.share.listener.ShareStatusCallback;
import com.bytedance.ug.sdk.share.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.internal.state.ShareActivityVisibility;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;

import java.util.List;

import org.json.JSONObject;

public class ShareParams2 {

    private Activity activity;
    private ShareContent target;

    public Activity getActivity() {
        return activity;
    }

    private ShareStatusCallback eventListener;
    private ShareCheckCallback callback;
    private List<ShareInfo> shareInfos;
    private String text;
    private String title;
    private boolean fallback;
    private JSONObject extras;
    private boolean silent;

    public JSONObject getExtras() {
        return extras;
    }

    public ShareStatusCallback getEventListener() {
        return eventListener;
    }

    public ShareCheckCallback getCallback() {
        return callback;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public ShareContent getTarget() {
        return target;
    }

    public List<ShareInfo> getShareInfos() {
        return shareInfos;
    }

    /**
     * Returns true whenever the config manager allows text tokens, so the builder's fallback value
     * only matters when that setting is off.
     */
    public boolean isFallback() {
        if (ShareConfigManager.getInstance().isTextTokenAllowed()) {
            return true;
        }
        return fallback;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setShareInfos(List<ShareInfo> shareInfos) {
        this.shareInfos = shareInfos;
    }

    /**
     * Private, so instances can only be made through Builder.
     */
    private ShareParams2() {

    }

    public static class Builder {
        /**
         * Every setter writes into this one instance, so setters called after build() change the
         * object that was already returned.
         */
        private ShareParams2 params;

        public Builder(Activity activity) {
            params = new ShareParams2();
            params.activity = activity;
        }

        public ShareParams2 build() {
            // Visibility is pushed only when a target exists. Setting the target after build()
            // leaves the singleton holding whatever value it had before.
            if (params.getTarget() != null) {
                ShareActivityVisibility.getInstance().setVisibility(params.getTarget().getVisibility());
            }
            return params;
        }

        public Builder setFallback(boolean fallback) {
            params.fallback = fallback;
            return this;
        }

        public Builder setSilent(boolean silent) { //静默分享
            params. silent = silent;
            return this;
        }

        public Builder setCallback(ShareCheckCallback callback) {
            params.callback = callback;
            return this;
        }

        public Builder setText(String text) {
            params.text = text;
            return this;
        }

        public Builder setEventListener(ShareStatusCallback eventListener) {
            params.eventListener = eventListener;
            return this;
        }

        public Builder setExtras(JSONObject extras) {
            params.extras = extras;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }


        public Builder setTarget(ShareContent target) {
            params.target = target;
            return this;
        }

        /**
         * Writes the same field as the instance's own setShareInfos, so the list can be set either
         * before or after build.
         */
        public Builder setShareInfos(List<ShareInfo> shareInfos) {
            params.shareInfos = shareInfos;
            return this;
        }
    }
}
