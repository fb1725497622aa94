/*
 * OkHttp interceptor that re-sends a request when the server answers with status 500 or above. It
 * retries only idempotent methods, and makes at most maxRetries extra attempts.
 */
package com.evnotra.lib.bznettools

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

//为okhttpclient的拦截器 interceptors
class RetryInterceptor(private val maxRetries: Int) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The added header asks that the connection not be kept alive after each attempt.
        val request = chain.request().newBuilder().addHeader("Connection", "close").build()
        var response: okhttp3.Response
        var retryNum = 0
        println("retryNum=$retryNum")
        response = chain.proceed(request)
        val idempotent = request.method in setOf("GET", "HEAD", "PUT", "DELETE", "OPTIONS", "TRACE")
        // Example: with maxRetries 2, a POST gets one attempt only. A GET that keeps failing with
        // 503 is sent three times, and the last response is returned.
        while (!response.isSuccessful && response.code >= 500 && idempotent && retryNum < maxRetries) {
            retryNum++
            println("retryNum=$retryNum")
            // The failed response is closed before the next attempt to release its body.
            response.close()
            response = chain.proceed(request)
        }
        return response
    }
}
