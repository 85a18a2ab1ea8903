/*
 * Drives a SharePanel. The constructor prepares the content and hands the panel its item list and
 * a click listener; showPanel() displays the panel and may start a share-info fetch. A click made
 * while that fetch is running is parked in selectedItem, anchorView and pendingShow, and the fetch
 * callback replays it; any other click goes straight to handleItemClick. handleItemClick binds
 * fetched info to a copy of the content, lets the panel action callback intercept, and otherwise
 * calls performShare on the weakly held Activity. shareInfos is shared between the fetch callback
 * that fills it and the binding helpers that read it.
 */
package com.bytedance.ug.sdk.share.panel2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.listener.ShareInfoCallback;
import com.bytedance.ug.sdk.share.listener.ShareResultCallback;
import com.bytedance.ug.sdk.share.core.model.ShareChannelGroup;
import com.bytedance.ug.sdk.share.core.model.ShareChannelType;
import com.bytedance.ug.sdk.share.core.model.SharePanelItem;
import com.bytedance.ug.sdk.share.core.model.SharePanelParams;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.internal.manager.ShareActivityVisibility;
import com.bytedance.ug.sdk.share.report.ShareEventTracker;
import com.bytedance.ug.sdk.share.report.ShareReport;
import com.bytedance.ug.sdk.share.util.ShareIntentUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板控制对象，主要处理点击事件，展示渠道
 */
public class SharePanelController {

    protected SharePanelParams shareParams;
    protected ShareContent shareModel;
    /**
     * Held weakly so the controller does not keep the Activity alive; each use checks it for null.
     */
    protected WeakReference<Activity> activityRef;
    /**
     * Filled only by onInfoLoaded and read by applyShareInfo and applyTokens. It starts empty, so
     * a click before any fetch binds nothing.
     */
    private List<ShareInfo> shareInfos;
    private SharePanel panel;
    private SharePanel.Listener itemListener;
    /**
     * loading and pendingShow are volatile, so a write in one thread is seen by others. loading is
     * true from the start of a fetch until either fetch callback runs.
     */
    private volatile boolean loading = false;
    /**
     * selectedItem and anchorView hold only the latest click made while loading; an earlier parked
     * click is overwritten.
     */
    private SharePanelItem selectedItem;
    private View anchorView;
    private volatile boolean pendingShow = false;
    /**
     * Set by any click and passed to onPanelDismiss, so the dismiss callback learns whether an
     * item was clicked.
     */
    private boolean itemClicked;

    /**
     * Returns early when params or their content are null, leaving the panel without items and
     * leaving activityRef, shareInfos and itemListener unset.
     */
    public SharePanelController(SharePanelParams shareParams, SharePanel panel) {
        this.panel = panel;
        this.shareParams = shareParams;
        if (shareParams == null) return;
        shareModel = shareParams.getShareContent();
        if (shareModel == null) return;
        //绑定业务方传入的来源和二级场景
        shareModel.setSource(shareParams.getShareSource());
        shareModel.setScene(shareParams.getShareScene());

        ShareIntentUtils.prepareShareContent(shareModel);
        activityRef = new WeakReference<>(shareParams.getActivity());
        shareInfos = new ArrayList<>();
        itemListener = new SharePanel.Listener() {
            @Override
            public void onItemClick(final View v, final boolean shouldDismiss, final SharePanelItem target) {
                // Restarts the static ShareReport timer on every click; the channel branch of
                // handleItemClick reports its cost against this time.
                ShareReport.lastReportTime = System.currentTimeMillis();
                if (shareParams.getPanelActionCallback() != null) {
                    shareParams.getPanelActionCallback().onPanelClick(target);
                }
                itemClicked = true;
                //记录当前点击的view
                anchorView = v;
                // While a fetch is running, the click is parked and the panel shows its loading
                // state. The fetch callback later replays the click with dismiss forced to true,
                // whatever shouldDismiss was.
                if (loading) {
                    if (panel != null) {
                        panel.showLoading();
                    }
                    //分享信息加载中，等待加载完成之后再分享
                    selectedItem = target;
                    pendingShow = true;
                } else {
                    //直接分享
                    handleItemClick(v, shouldDismiss, target);
                }
            }

            @Override
            public void onDismiss() {
                if (shareParams.getPanelActionCallback() != null) {
                    shareParams.getPanelActionCallback().onPanelDismiss(itemClicked);
                }
            }
        };
        // All items form a single group inside an outer list; the event callback sees the same
        // list object before setItems receives it.
        List<SharePanelItem> channels = ShareActivityVisibility.getInstance().getPanelItems(shareParams.getShareSource());
        List<List<SharePanelItem>> grouded = new ArrayList<>();
        grouded.add(channels);
        if (shareParams.getEventCallback() != null) {
            shareParams.getEventCallback().onPanelItemsLoaded(panel, grouded);
        }
        panel.setItems(shareParams, grouded, itemListener);
    }

    /**
     * Binds, with applyTokenToShareModel, the first info whose channel maps to WX, WX_TIMELINE, QQ
     * or QZONE, whichever item was clicked. Example: with infos for another group followed by QQ,
     * the QQ one is bound. With no such info, the content comes back unchanged.
     */
    private ShareContent applyTokens(ShareContent result) {
        if (result == null) return null;

        for (ShareInfo info : shareInfos) {
            ShareChannelGroup subGroup = ShareChannelGroup.fromChannel(info.getChannel());
            if (subGroup == ShareChannelGroup.WX || subGroup == ShareChannelGroup.WX_TIMELINE
                    || subGroup == ShareChannelGroup.QQ || subGroup == ShareChannelGroup.QZONE) {
                //Binding the shared information to the result
                result = ShareInfo.applyTokenToShareModel(info, result);
                break;
            }
        }
        return result;
    }

    /**
     * A null target does nothing. Items whose type is a ShareChannelGroup take the channel branch,
     * and every other item type takes the token branch.
     */
    private void handleItemClick(View v, boolean dismiss, SharePanelItem target) {
        if (target == null) return;
        ShareContent shareContent = this.shareModel.clone();
        ShareChannelType channelType = target.getItemType();
        // Channel branch order: set the group on the copy, call beforeShare, bind the matching
        // info, call afterShare, then append URL params unless the group is COPY_LINK.
        if (channelType instanceof ShareChannelGroup) {
            ShareReport.reportCost(0, System.currentTimeMillis() - ShareReport.lastReportTime);
            ShareChannelGroup group = (ShareChannelGroup) channelType;
            shareContent.setChannelGroup(group);
            if (shareParams.getEventCallback() != null) {
                shareParams.getEventCallback().beforeShare(shareContent);
            }

            shareContent = applyShareInfo(shareContent);
            if (shareParams.getEventCallback() != null)
                shareParams.getEventCallback().afterShare(shareContent);
            final ShareContent finalResult = shareContent;
            ShareResultCallback callback = new MainThreadShareCallback(this, target, v);
            if (shareContent.getChannelGroup() != ShareChannelGroup.COPY_LINK) {
                ShareIntentUtils.appendShareParams(shareContent, shareContent.getTargetUrl());
            }
            // A true return from interceptPanelClick hands the share to the callback: performShare
            // then runs only if it calls onResult. Click tracking happens either way.
            boolean intercept = false;
            if (shareParams.getPanelActionCallback() != null) {
                intercept = shareParams.getPanelActionCallback().interceptPanelClick(target, finalResult, callback);
            }
            if (!intercept) {
                performShare(target, v, finalResult);
            }
            ShareEventTracker.trackChannelClick(finalResult, true);
        } else {
            if (shareParams.getEventCallback() != null) {
                shareParams.getEventCallback().beforeShare(shareContent);
            }
            // In the token branch, URL params are appended before token binding, the reverse of
            // the channel branch. The token request is reset after the share is started or
            // intercepted.
            if (shareContent.getChannelGroup() != ShareChannelGroup.COPY_LINK) {
                ShareIntentUtils.appendShareParams(shareContent, shareContent.getTargetUrl());
            }
            shareContent = applyTokens(shareContent);
            final ShareContent finalResult = shareContent;
            ShareResultCallback callback = new MainThreadTokenShareCallback(this, target, v);
            boolean intercept = false;
            if (shareParams.getPanelActionCallback() != null) {
                intercept = shareParams.getPanelActionCallback().interceptPanelClick(target, finalResult, callback);
            }
            if (!intercept) {
                performShare(target, v, finalResult);
            }
            ShareActivityVisibility.getInstance().resetTokenRequest();
            ShareEventTracker.trackItemClick(finalResult, false, target.getItemName());
        }
        // Dismissal comes last, after the share has been started or handed to the interceptor.
        if (dismiss) {
            dismissPanel();
        }
    }

    /**
     * Both callbacks clear loading and replay a parked click. Only onInfoLoaded adds infos,
     * skipping a null list and null entries, and infos accumulate in shareInfos across calls
     * rather than replacing it.
     */
    private void loadShareInfos() {
        ShareActivityVisibility.getInstance().fetchShareInfo(shareParams.getShareSource(), shareParams.getShareScene(), shareModel.getTargetUrl(), shareModel, shareParams.getExtras(), new ShareInfoCallback() {
            @Override
            public void onLoadFinish() {
                loading = false;
                if (pendingShow) {
                    if (panel != null) {
                        panel.hideLoading();
                    }
                    // The replay uses anchorView and selectedItem from the latest parked click and
                    // always dismisses the panel.
                    handleItemClick(anchorView, true, selectedItem);
                    pendingShow = false;
                }
            }

            @Override
            public void onInfoLoaded(List<ShareInfo> shareInfos) {
                loading = false;
                if (shareInfos != null) {
                    for (ShareInfo info : shareInfos) {
                        if (info != null) {
                            SharePanelController.this.shareInfos.add(info);
                        }
                    }
                }
                if (pendingShow) {
                    if (panel != null) {
                        panel.hideLoading();
                    }
                    handleItemClick(anchorView, true, selectedItem);
                    pendingShow = false;
                }
            }
        });
        loading = true;
    }

    /**
     * Skips when the Activity is gone or finishing, and ignores any Throwable from the panel's
     * dismiss.
     */
    public void dismissPanel() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) return;
        if (panel != null && panel.isShowing()) {
            try {
                panel.dismiss();
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Returns null when the content has no channel group. Otherwise it binds the first info whose
     * channel maps to that group, or returns the content unchanged; infos that map to no group
     * never match.
     */
    protected ShareContent applyShareInfo(ShareContent result) {
        if (result == null) return null;
        ShareChannelGroup group = result.getChannelGroup();
        if (group == null) return null;
        for (ShareInfo info : shareInfos) {
            ShareChannelGroup subGroup = ShareChannelGroup.fromChannel(info.getChannel());
            if (subGroup != null && subGroup == group) {
                //Binding the shared information to the result
                result = ShareInfo.applyToShareModel(info, result);
                break;
            }
        }
        return result;
    }

    /**
     * 执行分享
     */
    protected void performShare(SharePanelItem target, View view, ShareContent shareContent) {
        // If the Activity has been collected, the share is dropped without notice.
        Context context = activityRef.get();
        if (context != null) {
            target.handleShare(context, view, shareContent);
        }
    }


    /**
     * Returns false without showing when the Activity is gone or finishing. The fetch starts only
     * after the panel is shown, and only when enabled both in ShareConfigManager and by these
     * params; clicks made before it ends are parked.
     */
    public boolean showPanel() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) return false;
        if (panel != null) {
            panel.show();
        }

        if (shareParams.getPanelActionCallback() != null) {
            shareParams.getPanelActionCallback().onPanelShow();
        }
        if (ShareConfigManager.getInstance().isFetchShareInfoEnabled() && !shareParams.isDisableFetchShareInfo()) {
            loadShareInfos();
        }
        //update share exposed
        ShareEventTracker.trackExposed(shareModel);
        return true;
    }

    /**
     * Built by the channel branch. onResult posts performShare to the main looper with the content
     * passed back, whatever thread calls it, and the controller stays strongly referenced until
     * that post runs.
     */
    static class MainThreadShareCallback implements ShareResultCallback {

        final SharePanelController controller;
        final SharePanelItem target;
        final View view;

        MainThreadShareCallback(SharePanelController controller, SharePanelItem target, View view) {
            this.controller = controller;
            this.target = target;
            this.view = view;
        }

        @Override
        public void onResult(ShareContent result) {
            //Run the share on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new PostShareRunnable(this, result));
        }

        /**
         * Carries the callback and the content to the main looper.
         */
        static class PostShareRunnable implements Runnable {

            final MainThreadShareCallback callback;

            final ShareContent content;

            PostShareRunnable(MainThreadShareCallback callback, ShareContent content) {
                this.callback = callback;
                this.content = content;
            }

            @Override
            public void run() {
                callback.controller.performShare(callback.target, callback.view, content);
            }
        }
    }

    /**
     * Built by the token branch; like MainThreadShareCallback, it ends in performShare on the main
     * looper with the content passed to onResult.
     */
    static class MainThreadTokenShareCallback implements ShareResultCallback {

        final SharePanelController controller;
        final SharePanelItem target;
        final View view;

        MainThreadTokenShareCallback(SharePanelController controller, SharePanelItem target, View view) {
            this.controller = controller;
            this.target = target;
            this.view = view;
        }

        @Override
        public void onResult(ShareContent result) {
            //Run the share on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new PostTokenShareRunnable(this, result));
        }


        /**
         * Carries the callback and the content to the main looper.
         */
        static class PostTokenShareRunnable implements Runnable {

            final MainThreadTokenShareCallback callback;

            final ShareContent content;

            PostTokenShareRunnable(MainThreadTokenShareCallback callback, ShareContent content) {
                this.callback = callback;
                this.content = content;
            }

            @Override
            public void run() {
                callback.controller.performShare(callback.target, callback.view, content);
            }
        }
    }
}
