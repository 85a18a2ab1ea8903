/*
 * Unwraps a paged response's list and last-page flag, null without data.
 */
package com.valdarex.jk.education.beans.http

class AppPageResponse<T> : AppHttpResponse<Page<T>>() {
    val listData: List<T>?
        get() = data?.list
    val isLastPage: Boolean?
        get() = data?.isLastPage
}
