/*
 * Gives API clients a base address, read from the account URL setting on every access.
 */
package com.valdarex.jk.education.network

import com.valdarex.jk.education.config.api.UrlConfigure

/**
 * <p>描述：API统一地址</p>
 */
interface ApiUrls {

    companion object {
        val BASE_URL: String
            get() = UrlConfigure.PROD_ACCOUNT_URL
    }
}
