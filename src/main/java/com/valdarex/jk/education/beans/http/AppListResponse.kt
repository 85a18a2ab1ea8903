package com.valdarex.jk.education.beans.http

/**
 * An envelope whose data is a list.
 */
open class AppListResponse<T> : AppHttpResponse<List<T>>()
