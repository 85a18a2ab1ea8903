package com.valdarex.jk.education.utils.http.retrofit

import com.valdarex.jk.education.utils.http.okhttp.interceptor.AppHttpInterceptor
import com.valdarex.jk.education.utils.http.retrofit.adapter.AppCallAdapterFactory
import com.valdarex.jk.education.utils.http.retrofit.convert.AppConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Builds the app's Retrofit services (network/ *Api.kt): the app's headers, JSON bodies, and
 * methods that return the envelope on the calling thread.
 */
object RetrofitServices {

    fun <T> create(baseUrl: String, service: Class<T>): T {
        val client = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .addInterceptor(AppHttpInterceptor())
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(AppConverterFactory.create())
            .addCallAdapterFactory(AppCallAdapterFactory())
            .build()
            .create(service)
    }
}
