/*
 * Adds an Authorization header carrying the token provider's bearer token to each request that
 * passes through this OkHttp interceptor.
 */
package com.galrebex.vocmosdk.service.http

import com.galrebex.vocmosdk.api.TokenProvider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the user's current token with every request.
 */
class TokenInterceptor(private val tokenProvider: TokenProvider) : Interceptor {
    /**
     * The token is read again for each request, and header() replaces any Authorization header
     * already set.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", "Bearer ${tokenProvider.token}")
                .build()
        )
}
