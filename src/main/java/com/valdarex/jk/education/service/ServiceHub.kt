/*
 * Holds one Retrofit client per remote API, each built on first access and then reused. Each
 * property hands a private factory object to lazy. That factory's invoke builds a fresh
 * OkHttpClient with the two app interceptors, then a Retrofit instance with the app converter and
 * call adapter. The factories differ only in base URL and interface. Because no client is shared,
 * the four services keep separate connection pools. No call order is required, since reading a
 * property triggers its build.
 */
package com.valdarex.jk.education.service

import com.valdarex.jk.education.data.retrofit.service.AccountService
import com.valdarex.jk.education.network.QuestionService
import com.valdarex.jk.education.network.SimilarLectureApi as ExamService
import com.valdarex.jk.education.network.ContributionApi as OperationService
import com.valdarex.jk.education.utils.http.okhttp.interceptor.AppHttpInterceptor
import com.valdarex.jk.education.utils.http.okhttp.interceptor.OkHttpLogInterceptor
import com.valdarex.jk.education.utils.http.retrofit.adapter.AppCallAdapterFactory
import com.valdarex.jk.education.utils.http.retrofit.convert.AppConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ServiceHub {
    /**
     * lazy's default synchronized mode runs the factory once even under concurrent first access;
     * if invoke throws, the next access tries again.
     */
    val accountService: AccountService by lazy(AccountServiceFactory)

    val questionService: QuestionService by lazy(QuestionServiceFactory)

    val examService: ExamService by lazy(ExamServiceFactory)

    val operationService: OperationService by lazy(OperationServiceFactory)

    /**
     * Implementing the function type lets this object be passed straight to lazy as the
     * initializer.
     */
    private object AccountServiceFactory : () -> AccountService {
        override fun invoke(): AccountService {
            // Application interceptors run in the order added, so the logger sees the request
            // after AppHttpInterceptor has handled it and the response before it does.
            val builder = OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .addInterceptor(AppHttpInterceptor())
                    .addInterceptor(OkHttpLogInterceptor())

            // Retrofit rejects a base URL whose path lacks a trailing slash, so a malformed
            // accountUrls fails here on first use of accountService.
            return Retrofit.Builder()
                    .baseUrl(AccountService.accountUrls)
                    .client(builder.build())
                    .addConverterFactory(AppConverterFactory.create())
                    .addCallAdapterFactory(AppCallAdapterFactory())
                    .build()
                    .create(AccountService::class.java)

        }
    }

    private object QuestionServiceFactory : () -> QuestionService {
        override fun invoke(): QuestionService {
            val builder = OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .addInterceptor(AppHttpInterceptor())
                    .addInterceptor(OkHttpLogInterceptor())

            // Only the base URL and created interface differ from the account factory.
            return Retrofit.Builder()
                    .baseUrl(QuestionService.urls)
                    .client(builder.build())
                    .addConverterFactory(AppConverterFactory.create())
                    .addCallAdapterFactory(AppCallAdapterFactory())
                    .build()
                    .create(QuestionService::class.java)

        }
    }

    /**
     * Same setup as AccountServiceFactory but with ExamService.BASE_URL as base URL.
     */
    private object ExamServiceFactory : () -> ExamService {
        override fun invoke(): ExamService {
            val builder = OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .addInterceptor(AppHttpInterceptor())
                    .addInterceptor(OkHttpLogInterceptor())

            return Retrofit.Builder()
                    .baseUrl(ExamService.BASE_URL)
                    .client(builder.build())
                    .addConverterFactory(AppConverterFactory.create())
                    .addCallAdapterFactory(AppCallAdapterFactory())
                    .build()
                    .create(ExamService::class.java)

        }
    }

    /**
     * Same setup as AccountServiceFactory but with OperationService.BASE_URL as base URL.
     */
    private object OperationServiceFactory : () -> OperationService {
        override fun invoke(): OperationService {
            val builder = OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .addInterceptor(AppHttpInterceptor())
                    .addInterceptor(OkHttpLogInterceptor())

            // create returns a proxy that carries out the interface's annotated methods through
            // the converter and call adapter registered above.
            return Retrofit.Builder()
                    .baseUrl(OperationService.BASE_URL)
                    .client(builder.build())
                    .addConverterFactory(AppConverterFactory.create())
                    .addCallAdapterFactory(AppCallAdapterFactory())
                    .build()
                    .create(OperationService::class.java)

        }
    }
}
