/*
 * Registers Koin factories that build the SDK's enrolment, configuration, key-pair and
 * initialization objects, so each lookup yields a new instance whose dependencies come from the
 * container. Three bindings take runtime parameters: a CertificateBundle for EnrolmentClient and
 * ConfigurationClient, and a ConfigurationClient for InitializationService. The bundle flows from
 * EnrolmentClient into its EnrolmentApi through parametersOf, and from there into the app
 * settings. A caller that needs initialization first resolves a ConfigurationClient with a bundle,
 * then passes that client in when resolving InitializationService.
 */
package com.galrebex.vocmosdk.configuration

import com.galrebex.vocmosdk.configuration.enrolment.entities.AppInfo
import com.galrebex.vocmosdk.api.entities.CertificateBundle
import com.galrebex.vocmosdk.business.channel.ChannelSession
import com.galrebex.vocmosdk.business.initialization.InitializationService
import com.galrebex.vocmosdk.business.initialization.InitializerImpl
import com.galrebex.vocmosdk.business.passiveentry.PassiveEntryUtils
import com.galrebex.vocmosdk.configuration.enrolment.EnrolmentApi
import com.galrebex.vocmosdk.configuration.enrolment.EnrolmentClient
import com.galrebex.vocmosdk.configuration.enrolment.EnrolmentImpl
import com.galrebex.vocmosdk.configuration.enrolment.EnrolmentRepositoryImpl
import com.galrebex.vocmosdk.configuration.entrypoint.EntryPointApi
import com.galrebex.vocmosdk.service.http.tls.RetrofitFactory
import com.galrebex.vocmosdk.utils.cache.NodeCache
import com.galrebex.vocmosdk.utils.certificate.CertificateUtil
import com.galrebex.vocmosdk.utils.coroutines.CoroutinesContextProvider
import com.galrebex.vocmosdk.utils.keypair.VocKeyPairUtils
import config.environment.BaseConfiguration
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import pki.response.CertificateResponseParser
import pki.response.PkiResponseParser
import com.galrebex.vocmosdk.configuration.enrolment.ConfigurationSource
import com.galrebex.vocmosdk.configuration.enrolment.ConfigurationSourceImpl
import com.galrebex.vocmosdk.configuration.enrolment.ConfigurationStore
import com.galrebex.vocmosdk.configuration.enrolment.KeyPairSource
import com.galrebex.vocmosdk.configuration.enrolment.KeyPairSourceImpl

val configuratorModule = module {
    // The bundle must be supplied by the caller; it is forwarded so the nested EnrolmentApi
    // factory, which also destructures a bundle, can resolve.
    factory<EnrolmentClient> { (certificateBundle: CertificateBundle) ->
        EnrolmentRepositoryImpl(
            certificateStorage = get(),
            vocKeyPairUtils = get(),
            enrolment = get { parametersOf(certificateBundle) },
        )
    }
    // The app settings argument is positional and comes before the named ones, as Kotlin requires
    // when mixing the two styles.
    factory<EnrolmentApi> { (certificateBundle: CertificateBundle) ->
        EnrolmentImpl(
            createAppSettings(certificateBundle),
            enrolmentApi = get(),
            enrolmentMessageDecoder = get(),
            enrolmentMessageComposer = get(),
        )
    }
    factory<ConfigurationSource> {
        ConfigurationSourceImpl(
            parser = get(),
            configurationStore = get(),
        )
    }
    factory<PkiResponseParser> {
        CertificateResponseParser()
    }
    // As a factory, each injection gets its own store, so two ConfigurationSource instances share
    // no stored state through Koin.
    factory<ConfigurationStore> {
        ConfigurationStore()
    }
    factory<KeyPairSource> {
        KeyPairSourceImpl(vocKeyPairUtils = get())
    }
    // Only the client comes from the caller; the other five dependencies are looked up in the
    // container.
    factory<InitializationService> { (configurationClient: ConfigurationClient) ->
        InitializerImpl(
            configurator = configurationClient,
            channelStore = get(),
            baseConfiguration = get(),
            coroutinesContextProvider = get(),
            vocKeyPairUtils = get(),
            certificateStorage = get(),
        )
    }
    // The bundle is handed straight to ConfiguratorImpl instead of being resolved from the
    // container.
    factory<ConfigurationClient> { (certificateBundle: CertificateBundle) ->
        ConfiguratorImpl(
            entryPointLocator = get(),
            retrofitFactory = get(),
            baseConfiguration = get(),
            certificateUtil = get(),
            passiveEntryUtils = get(),
            certificateBundle = certificateBundle,
        )
    }
}

/**
 * Public wrapper used by the EnrolmentApi factory; it returns a new AppInfo on each call.
 */
fun createAppSettings(certificateBundle: CertificateBundle): AppInfo =
    buildAppSettings(certificateBundle)

// The certificate bundle is not used; the values are fixed.
private fun buildAppSettings(certificateBundle: CertificateBundle): AppInfo =
    AppInfo("[Organization]", "[Version]", "MAPP")
