package com.valdarex.jk.education.modules.base.mvvm.state

/**
 * A request finished well.
 */
class SuccessState
