/*
 * Fragment helpers that show a one-button BaseDialog2 or a toast. The resource-id dialog overloads
 * resolve strings and delegate to the String overloads, which need the fragment's host activity.
 * When finishSelf is set, that button also finishes the host activity.
 */
package com.valdarex.baselibrary2.extensions

import android.app.Activity
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.valdarex.baselibrary2.R
import com.valdarex.baselibrary2.ui.widget.dialog.BaseDialog2
import com.valdarex.baselibrary2.util.ToastUtils

fun Fragment.dialog(
    title: Int, message: String,
    finishSelf: Boolean = false,
    cancelable: Boolean = true
) {
    val titleText = getString(title)
    // Delegates to the overload that takes a String title plus a String message body.
    dialog(titleText, message, finishSelf, cancelable)
}

fun Fragment.dialog(
    @StringRes message: Int,
    finishSelf: Boolean = false,
    cancelable: Boolean = true
) {
    // A String plus two Booleans positionally matches the nullable-message overload, so this text
    // becomes the dialog title rather than a body.
    this.dialog(getString(message), finishSelf, cancelable)
}


fun Fragment.dialog(
    title: String = "",
    message: String,
    finishSelf: Boolean = false,
    cancelable: Boolean = true
) {
    val activity = this.activity
    // A detached fragment has a null activity, so nothing is shown.
    if (activity !is Activity) {
        return
    }
    BaseDialog2
        .Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(R.string.yes) { _, _ ->
            if (finishSelf)
                // Only runs on tap, not when the dialog is cancelled.
                activity.finish()
        }
        .setCancelable(cancelable)
        .show()
}

fun Fragment.dialog(
    message: String?,
    finishSelf: Boolean = false,
    cancelable: Boolean = true
) {
    val activity = this.activity
    // A null or empty message shows no dialog at all.
    if (activity is Activity && !message.isNullOrEmpty()) {
        BaseDialog2
            .Builder(activity)
            .setTitle(message)
            .setNegativeButton(R.string.yes) { _, _ ->
                if (finishSelf)
                    activity.finish()
            }
            .setCancelable(cancelable)
            .show()
    }
}


fun Fragment.toast(@StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) {
    ToastUtils.show(context, message, duration)
}

fun Fragment.toast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    ToastUtils.show(context, message, duration)
}
