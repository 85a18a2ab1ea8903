/*
 * Lists the callbacks through which a screen shows the loading, error, empty and success states
 * its view model sends, several in both a plain form and one taking the state object, plus a retry
 * hook for the empty state.
 */
package com.valdarex.jk.education.modules.base.mvvm.view

import com.valdarex.jk.education.modules.base.mvvm.state.EmptyState
import com.valdarex.jk.education.modules.base.mvvm.state.ErrorState
import com.valdarex.jk.education.modules.base.mvvm.state.LoadingState
import com.valdarex.jk.education.modules.base.mvvm.state.SuccessState

/**
 * How a screen shows the states its view model sends.
 */
interface ViewStateListener {
    fun showLoading()

    fun showLoading(loading: LoadingState)

    fun dismissLoading()

    fun dismissLoading(loading: LoadingState)

    fun showError(error: ErrorState)

    fun showEmpty()

    fun showEmptyState(empty: EmptyState)

    fun showSuccess(success: SuccessState)

    fun onEmptyRetry()
}
