/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.PreferenceProvider:
 * the host's SharedPreferences by name.
 */
package com.bytedance.ug.sdk.share.core.depend;

import android.content.SharedPreferences;

public interface PreferenceProvider {

    SharedPreferences getSharedPreferences(String name);
}
