package com.valdarex.jk.education.modules.base.mvvm.state

/**
 * The screen has nothing to show.
 */
class EmptyState {
    companion object {
        /**
         * A new instance on every call; it carries no data.
         */
        fun create(): EmptyState = EmptyState()
    }
}
