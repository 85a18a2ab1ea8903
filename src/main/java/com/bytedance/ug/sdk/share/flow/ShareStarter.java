/*
 * Runs one share directly. The constructor copies the request out of ShareParams2 and marks the
 * content exposed. share() then either fetches share info first or dispatches at once. Dispatch
 * binds the first ShareInfo whose channel matches the content's group to a copy of the content and
 * lets the optional ShareCheckCallback take over; otherwise doShare hands the content to
 * ShareDispatcher and reports the outcome. Durations are measured from the static
 * ShareReport.lastReportTime, which the constructor stamps.
 */
package com.bytedance.ug.sdk.share.flow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.listener.ShareCheckCallback;
import com.bytedance.ug.sdk.share.listener.ShareInfoCallback;
import com.bytedance.ug.sdk.share.listener.ShareResultCallback;
import com.bytedance.ug.sdk.share.listener.ShareStatusCallback;
import com.bytedance.ug.sdk.share.panel.ShowableDialog;
import com.bytedance.ug.sdk.share.core.model.ShareChannelGroup;
import com.bytedance.ug.sdk.share.params.ShareParams2;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.internal.action.ShareDispatcher;
import com.bytedance.ug.sdk.share.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.internal.state.ShareActivityVisibility;
import com.bytedance.ug.sdk.share.report.ShareEventTracker;
import com.bytedance.ug.sdk.share.report.ShareReport;
import com.bytedance.ug.sdk.share.util.ShareIntentUtils;
import com.bytedance.ug.sdk.share.util.ShareLogger2;

import java.util.List;

import org.json.JSONObject;

public class ShareStarter {

    private ShareParams2 params;

    private ShareContent shareModel;

    private JSONObject extras;

    private Activity activity;

    protected ShowableDialog loadingDialog;

    private ShareCheckCallback interceptor;

    private ShareStatusCallback callback;

    private boolean disabled;

    private boolean forceDirect;

    private String shareSource;

    private String shareScene;

    /**
     * Stamps the shared ShareReport.lastReportTime before the null check, so even null params
     * reset the timer. With null params every field stays null, and share() returns right after
     * its trackers.
     */
    public ShareStarter(ShareParams2 shareParams) {
        ShareReport.lastReportTime = System.currentTimeMillis();
        if (shareParams == null) {
            return;
        }
        params = shareParams;
        activity = shareParams.getActivity();
        // Source and scene are read from getText() and getTitle() as they stand, written onto the
        // content, and later passed to fetchShareInfo.
        shareSource = params.getText();
        shareScene = params.getTitle();
        shareModel = params.getTarget();
        if (shareModel != null) {
            shareModel.setShareStatus("exposed");
            shareModel.setSource(shareSource);
            shareModel.setScene(shareScene);
        }
        extras = params.getExtras();
        // disabled blocks the fetch in shouldSkipPanel, while forceDirect forces a fetch even when
        // share infos are already present.
        disabled = params.isFallback();
        interceptor = params.getCallback();
        callback = params.getEventListener();
        forceDirect = params.isSilent();
    }

    public void share() {
        ShareEventTracker.trackExposed(shareModel);
        ShareEventTracker.trackChannelClick(shareModel, true);
        // The value is the elapsed milliseconds since the last write to lastReportTime; another
        // flow writing it in between, such as a SharePanelController item click, shifts this
        // value.
        ShareReport.reportDuration(0, System.currentTimeMillis() - ShareReport.lastReportTime);
        if (shareModel == null) {
            return;
        }
        ShareChannelGroup group;
        group = shareModel.getChannelGroup();
        ShareActivityVisibility.getInstance().setCurrentChannel(group);
        ShareIntentUtils.prepareShareContent(shareModel);

        // Example: with disabled false, forceDirect false and a null or empty info list, this
        // yields true and info is fetched first. With disabled true, the share dispatches with
        // whatever infos params already hold, even if forceDirect is true.
        if (shouldSkipPanel()) {
            fetchAndShare();
        } else {
            dispatchShare();
        }
    }

    // true when the share info has to be fetched before sharing
    private boolean shouldSkipPanel() {
        if (disabled) {
            return false;
        }
        if (forceDirect) {
            return true;
        }
        // With neither flag set, a fetch happens only when params hold no infos; a non-empty list
        // is used as is.
        if (params.getShareInfos() == null || params.getShareInfos().size() == 0) {
            return true;
        }
        return false;
    }


    /**
     * shareModel is non-null here because share() returns early otherwise. A loading dialog is
     * shown only when an interceptor exists and reports itself unavailable, so with no interceptor
     * no dialog appears.
     */
    private void fetchAndShare() {
        if (interceptor != null) {
            if (!interceptor.isAvailable()) {
                showLoading();
            }
        }
        // Both callbacks end in dispatchShare. Only onInfoLoaded stores the new list into params
        // first, so onLoadFinish dispatches with whatever infos params already had.
        ShareActivityVisibility.getInstance().fetchShareInfo(shareSource, shareScene, shareModel.getTargetUrl(), shareModel, extras, new ShareInfoCallback() {
            @Override
            public void onLoadFinish() {
                if (interceptor != null) {
                    if (interceptor.isEnabled()) {
                        //Keep the loading dialog
                    }else{
                        //Dismiss the loading dialog
                        dismissLoading();
                    }
                }
                dispatchShare();
            }

            @Override
            public void onInfoLoaded(List<ShareInfo> shareInfos) {
                params.setShareInfos(shareInfos);
                if (interceptor != null) {
                    if (interceptor.isEnabled()) {
                        //Keep the loading dialog
                    }else{
                        //Dismiss the loading dialog
                        dismissLoading();
                    }
                }
                dispatchShare();
            }
        });
    }

    /**
     * Returns without calling any callback when the content or its channel group is missing.
     */
    private void dispatchShare() {
        if (shareModel == null || shareModel.getChannelGroup() == null) {
            return;
        }

        // Binding and every later step use the result of clone() instead of the shareModel field
        // itself.
        ShareContent result = shareModel.clone();
        ShareChannelGroup group = result.getChannelGroup();
        if (params.getShareInfos() != null) {
            // Only the first ShareInfo whose channel maps to the content's group is applied. For
            // example, with two infos mapping to the same group, the second is ignored. An info
            // whose channel maps to no group never matches.
            for (ShareInfo info : params.getShareInfos()) {
                ShareChannelGroup subGroup = ShareChannelGroup.fromChannel(info.getChannel());
                if (subGroup != null && subGroup == group) {
                    //Binding the shared information to the result
                    result = ShareInfo.applyToShareModel(info, result);
                    break;
                }
            }
        }
        if (callback != null) {
            callback.onShareStart(result);
        }
        // The interceptor may pass back content that differs from result; doShare then runs on the
        // main looper with that content. The parameter shadows the shareModel field.
        ShareResultCallback postShareCallback = new ShareResultCallback() {
            @Override
            public void onResult(final ShareContent shareModel) {
                //Run the share on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        doShare(shareModel);
                    }
                });
            }
        };
        // When checkShare returns true, doShare and onShareEnd happen only if the interceptor
        // later calls onResult.
        if (interceptor != null) {
            if (interceptor.checkShare(result, postShareCallback)) {
                //The interceptor continues the share through the callback
                return;
            }
        }
        //Share directly unless the interceptor took over
        doShare(result);
    }

    private void doShare(ShareContent result) {
        // COPY_LINK content skips appendShareParams, so its target URL is left as is.
        if (result.getChannelGroup() != ShareChannelGroup.COPY_LINK) {
            ShareIntentUtils.appendShareParams(result, result.getTargetUrl());
        }
        // Only success adds trackShareResult. Both outcomes report the time since lastReportTime,
        // differing only in the first argument, and onShareEnd is called either way.
        boolean success = ShareDispatcher.dispatch(activity, result);
        if (success) {
            ShareEventTracker.trackShareResult(result, ShareIntentUtils.getShareExtra(result));
            ShareReport.reportDuration(1, System.currentTimeMillis() - ShareReport.lastReportTime);
        } else {
            ShareReport.reportDuration(3, System.currentTimeMillis() - ShareReport.lastReportTime);
        }
        // onShareStart received the bound result before the share; onShareEnd follows it.
        if (callback != null) {
            callback.onShareEnd(result);
        }
    }


    /**
     * Reuses the cached dialog; otherwise it prefers the content's own loading dialog and falls
     * back to one created by ShareConfigManager. If both give null, nothing is shown.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = shareModel.getLoadingDialog();
            if (loadingDialog == null) {
                loadingDialog = ShareConfigManager.getInstance().createShowableDialog(activity);
            }
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    /**
     * The field is cleared in finally even if dismiss throws, so the next showLoading picks a
     * dialog afresh. Exceptions are logged, not rethrown.
     */
    private void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            ShareLogger2.error(e.toString()) ;
        } finally {
            loadingDialog = null;
        }
    }
}
