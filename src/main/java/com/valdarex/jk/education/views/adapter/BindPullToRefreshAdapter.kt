package com.valdarex.jk.education.views.adapter

import android.content.Context

/**
 * The [BindAdapter] of a pull-to-refresh list, which a LoadMoreAdapter wraps with its footer.
 */
class BindPullToRefreshAdapter<T>(context: Context) : BindAdapter<T>(context)
