/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.ActivityProvider:
 * the host's answer to "which activity is on top" when the SDK's own tracker knows none.
 */
package com.bytedance.ug.sdk.share.core.depend;

import android.app.Activity;

public interface ActivityProvider {

    Activity getActivity();
}
