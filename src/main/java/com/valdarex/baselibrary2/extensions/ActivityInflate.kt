/*
 * Extension that inflates a layout resource from an Activity without attaching it to a parent.
 */
package com.valdarex.baselibrary2.extensions

import android.app.Activity
import android.view.LayoutInflater
import android.view.View

//Activity
fun Activity.inflate(layoutRes: Int): View {
    return LayoutInflater.from(this).inflate(layoutRes, null)
}
