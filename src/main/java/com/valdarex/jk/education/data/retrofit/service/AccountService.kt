package com.valdarex.jk.education.data.retrofit.service

import com.valdarex.jk.education.config.api.UrlConfigure

/** ServiceHub's account service on the account host; no code of the app calls a method of it. */
interface AccountService {

    companion object {
        /**
         * Retrofit requires a base URL ending in "/". The getter reads UrlConfigure on each
         * access.
         */
        val accountUrls: String
            get() = UrlConfigure.PROD_ACCOUNT_URL + "/"
    }
}
