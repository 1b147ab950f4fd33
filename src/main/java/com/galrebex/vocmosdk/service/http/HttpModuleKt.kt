/*
 * Wires the HTTP stack into Koin. OkHttp client builders share one disk cache and one logging
 * interceptor, and they only negotiate TLS 1.2 with three ECDHE AES-GCM cipher suites. Retrofit
 * builders come with Gson conversion. TLS contexts are built per request from caller-supplied
 * parameters. Each remote API interface is turned into a Retrofit proxy taken from a Retrofit
 * looked up by name, or, for AirQualityApi, from a RetrofitFactory.
 */
package com.galrebex.vocmosdk.service.http

import airquality.AirQualityApi
import com.galrebex.vocmosdk.configuration.appsettings.AppSettingsApi
import com.galrebex.vocmosdk.configuration.enrolment.CepinetApi
import com.galrebex.vocmosdk.configuration.featurediscovery.CepCatalogApi
import app.entrypoint.CnepApi
import com.galrebex.vocmosdk.api.AuthListener
import com.galrebex.vocmosdk.api.NoOpAuthListener
import com.galrebex.vocmosdk.business.carinformation.CarInformationApi
import com.galrebex.vocmosdk.business.catalog.http.CatalogApi
import com.galrebex.vocmosdk.service.http.tls.RetrofitFactory
import com.galrebex.vocmosdk.service.http.tls.TlsContext
import com.galrebex.vocmosdk.service.http.tls.TlsContextFactory
import com.galrebex.vocmosdk.utils.di.DallefenQualifiers
import com.galrebex.vocmosdk.utils.logging.Logger
import java.security.PrivateKey
import okhttp3.Cache
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import remoteservices.RemoteNorviNoApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val httpModule = module {
    // A factory hands out a new builder on each request, so one caller's extra settings never
    // reach another, yet all of them share the single Cache below.
    factory {
        buildHttpClientBuilder(cache = get())
    }
    single {
        // 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB) in the app cache directory.
        Cache(directory = androidApplication().cacheDir, maxSize = 10 * 1024L * 1024L)
    }
    factory {
        provideRetrofitBuilder()
    }

    single<AuthListener> {
        NoOpAuthListener()
    }
    // The three constructor arguments are resolved by type from this module's graph.
    factory {
        RetrofitFactory(
            get(),
            get(),
            get()
        )
    }

    // Callers must pass parametersOf(certName, key, certData) in exactly this order and with these
    // types, because Koin destructures the parameters by position.
    factory<TlsContext>(named(DallefenQualifiers.TLS_CONTEXT_WITH_KEY)) { (certName: String, key: PrivateKey, certData: ByteArray) ->
        TlsContextFactory().createSslContextWithKey(
            certName,
            key,
            certData
        )
    }

    // Same positional contract as above, but the second parameter is a password String instead of
    // a PrivateKey.
    factory<TlsContext>(named(DallefenQualifiers.TLS_CONTEXT_WITH_PASSWORD)) { (certName: String, croPassword: String, certData: ByteArray) ->
        TlsContextFactory().createSslContext(
            certName,
            croPassword,
            certData
        )
    }

    factory {
        // All four CEP services share the Retrofit named "CEP", so a change to that base URL or
        // client affects every one of them.
        cepInfoService(retrofit = get(named("CEP")))
    }

    factory {
        carInformationService(retrofit = get(named("CEP")))
    }

    factory {
        ldService(retrofit = get(named("CEP")))
    }

    factory {
        catalogService(retrofit = get(named("CEP")))
    }

    factory {
        cepCatalogService(retrofit = get(named("CEP")))
    }

    factory {
        cepinetService(retrofit = get(named("CEPINET")))
    }

    factory {
        cnepService(retrofit = get(named("CNEP")))
    }

    factory {
        // Unlike the others, this builds its own Retrofit through RetrofitFactory instead of
        // taking a named one.
        localhostService(retrofitFactory = get())
    }
}

private fun localhostService(
    retrofitFactory: RetrofitFactory,
): AirQualityApi {
    val retrofit = retrofitFactory.createRetrofit(
        baseUrl = "http://www.localhost.com",
    )

    return retrofit.findLocalhostService()
}

private fun cepInfoService(
    retrofit: Retrofit
): RemoteNorviNoApi {
    return retrofit.findCepInfoService()
}

private fun carInformationService(
    retrofit: Retrofit
): CarInformationApi {
    return retrofit.findCarInformationService()
}

private fun ldService(
    retrofit: Retrofit
): AppSettingsApi {
    return retrofit.findLdService()
}

private fun cepCatalogService(
    retrofit: Retrofit
): CepCatalogApi {
    return retrofit.findCepCatalogService()
}

private fun catalogService(
    retrofit: Retrofit
): CatalogApi {
    return retrofit.findCatalogService()
}

private fun cepinetService(
    retrofit: Retrofit
): CepinetApi {
    return retrofit.findCepinetService()
}

private fun cnepService(
    retrofit: Retrofit
): CnepApi {
    return retrofit.findCnepService()
}

private fun buildHttpClientBuilder(
    cache: Cache,
): OkHttpClient.Builder {
    // A server that offers none of these three suites over TLS 1.2 fails the handshake. Because
    // this is the only spec in the list, OkHttp also refuses plain http requests on clients built
    // here.
    val tlsSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        .tlsVersions(TlsVersion.TLS_1_2)
        .cipherSuites(
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384
        )
        .build()

    return OkHttpClient.Builder().connectionSpecs(listOf(tlsSpec))
        .addInterceptor(loggingInterceptor)
        .cache(cache)
}

/**
 * No base URL is set here, so the caller must add one before build() or Retrofit throws.
 */
private fun provideRetrofitBuilder(): Retrofit.Builder {
    return Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
}

/**
 * The lazy delegate creates one interceptor on first use, and every client builder then shares
 * that same instance.
 */
private val loggingInterceptor: HttpLoggingInterceptor by lazy {
    HttpLoggingInterceptor(
        object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                Logger.facade.verbose("HTTP", message)
            }
        },
    ).apply {
        // BODY logs headers plus full request and response bodies, routed to the verbose log under
        // the "HTTP" tag.
        level = HttpLoggingInterceptor.Level.BODY
        // Keeps the values of these headers out of the HTTP log
        redactHeader("Authorization")
        redactHeader("Jose-Jws")
    }
}

/**
 * Retrofit.create returns a new dynamic proxy for the interface on each call, so every factory
 * lookup above yields a fresh service object.
 */
private fun Retrofit.findCepInfoService(): RemoteNorviNoApi = create(
    RemoteNorviNoApi::class.java,
)

private fun Retrofit.findCarInformationService(): CarInformationApi = create(
    CarInformationApi::class.java,
)

private fun Retrofit.findLdService(): AppSettingsApi = create(
    AppSettingsApi::class.java,
)

private fun Retrofit.findCepCatalogService(): CepCatalogApi = create(
    CepCatalogApi::class.java,
)

private fun Retrofit.findCatalogService(): CatalogApi = create(
    CatalogApi::class.java,
)

private fun Retrofit.findCepinetService(): CepinetApi = create(
    CepinetApi::class.java,
)

private fun Retrofit.findCnepService(): CnepApi = create(
    CnepApi::class.java,
)

private fun Retrofit.findLocalhostService(): AirQualityApi = create(
    AirQualityApi::class.java,
)
