/*
 * Contract for passing an Activity result, with its request code, result code and Intent, to a
 * channel.
 */
package com.bytedance.ug.sdk.share.channel;

import android.content.Intent;

public interface ChannelHandler {
    void onActivityResult(int activityReqCode, int activityResultCode, Intent data);
}
