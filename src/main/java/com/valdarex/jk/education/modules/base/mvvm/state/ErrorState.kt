package com.valdarex.jk.education.modules.base.mvvm.state

import androidx.annotation.StringRes

/**
 * An error to show.
 *
 * @param handler 1 a message dialog, 2 the status view's error, 3 a toast
 * @param message the text; when empty, [messageRes] is shown
 */
class ErrorState(val handler: Int = 1, val message: String? = null, @StringRes val messageRes: Int = 0)
