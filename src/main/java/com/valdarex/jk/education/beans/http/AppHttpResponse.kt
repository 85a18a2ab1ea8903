package com.valdarex.jk.education.beans.http

import com.valdarex.jk.education.beans.AppHttpResult

/**
 * The server's envelope {code, message, curtime, data} as the Retrofit services return it; the
 * same as [AppHttpResult].
 */
open class AppHttpResponse<T> : AppHttpResult<T>()
