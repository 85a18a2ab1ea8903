package com.valdarex.jk.education.modules.base.mvvm.state

/**
 * A loading indicator to show or hide.
 *
 * @param handler 1 the loading dialog, 2 the status view
 * @param action 1 show, other values hide
 */
class LoadingState(val handler: Int = 1, val action: Int = 1) {
    /**
     * A hide or the status-view handler is built with the constructor, e.g. LoadingState(action =
     * 0).
     */
    companion object {
        /** The loading dialog, shown. */
        fun create(): LoadingState = LoadingState()
    }
}
