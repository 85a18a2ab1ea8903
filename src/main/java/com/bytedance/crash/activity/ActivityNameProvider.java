/*
 * Contract for turning a given Activity into a name string.
 */
package com.bytedance.crash.activity;

import android.app.Activity;

public interface ActivityNameProvider {

    String getActivityName(Activity data);
}
