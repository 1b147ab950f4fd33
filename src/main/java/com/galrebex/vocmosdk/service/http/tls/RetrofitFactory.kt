/*
 * Builds Retrofit instances on one injected OkHttp builder and one injected Retrofit builder,
 * optionally adding a TLS socket factory and a token interceptor. Every call changes both builders
 * in place, so settings and interceptors added for one client stay on the builders for later ones.
 * The key-based overload gets a TlsContext from Koin, tells the listener, then passes the context
 * to the first overload, which tells the listener again before building.
 */
package com.galrebex.vocmosdk.service.http.tls

import com.galrebex.vocmosdk.api.AuthListener
import com.galrebex.vocmosdk.api.TokenProvider
import com.galrebex.vocmosdk.utils.di.KoinAware
import com.galrebex.vocmosdk.utils.di.DallefenQualifiers
import com.galrebex.vocmosdk.service.http.TokenInterceptor
import okhttp3.OkHttpClient
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import java.security.PrivateKey

class RetrofitFactory(
    private val okHttpBuilder: OkHttpClient.Builder,
    private val retrofitBuilder: Retrofit.Builder,
    private val cepMobNetworkAPIProvider: AuthListener,
) : KoinAware {
    private fun buildOkHttpClient(
        tlsContext: TlsContext?,
        tokenProvider: TokenProvider?,
    ): OkHttpClient {
        // With no TLS context, the builder keeps whatever socket factory it already had.
        tlsContext?.let {
            okHttpBuilder.sslSocketFactory(
                it.sslSocketFactory,
                it.trustManager,
            )
        }
        tokenProvider?.let {
            okHttpBuilder.addInterceptor(TokenInterceptor(it))
        }

        return okHttpBuilder.build()
    }

    fun createRetrofit(
        baseUrl: String,
        tlsContext: TlsContext? = null,
        tokenProvider: TokenProvider? = null,
    ): Retrofit {
        val okHttpClient =
            buildOkHttpClient(
                tlsContext = tlsContext,
                tokenProvider = tokenProvider,
            )

        cepMobNetworkAPIProvider.onFailure(baseUrl)
        cepMobNetworkAPIProvider.onSuccess(tlsContext)

        return retrofitBuilder
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }

    fun createRetrofit(
        baseUrl: String,
        certificate: ByteArray,
        privateKey: PrivateKey,
        trustedCertificateAuthorities: String,
        tokenProvider: TokenProvider?,
    ): Retrofit {
        // Koin resolves this lazily under the TLS_CONTEXT_WITH_KEY qualifier on first read, which
        // is the listener call below; the parameters are passed in this order.
        val tlsContext: TlsContext by inject<TlsContext>(named(DallefenQualifiers.TLS_CONTEXT_WITH_KEY)) {
            parametersOf(
                trustedCertificateAuthorities,
                privateKey,
                certificate,
            )
        }

        cepMobNetworkAPIProvider.onFailure(baseUrl)
        cepMobNetworkAPIProvider.onSuccess(tlsContext)

        return createRetrofit(baseUrl, tlsContext, tokenProvider)
    }
}
