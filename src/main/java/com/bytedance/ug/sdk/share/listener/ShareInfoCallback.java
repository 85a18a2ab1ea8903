/*
 * Callback given a list of loaded share infos, then told loading finished.
 */
package com.bytedance.ug.sdk.share.listener;

import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;

import java.util.List;

public interface ShareInfoCallback {

    void onInfoLoaded(List<ShareInfo> shareInfoList);

    void onLoadFinish();
}
