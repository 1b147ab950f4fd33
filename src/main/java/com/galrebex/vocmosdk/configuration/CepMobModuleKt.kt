/*
 * Registers a Koin module that binds SDK interfaces to concrete implementations for dependency
 * injection. Every binding except CarInformationHolder is a factory, so each resolution builds a
 * new object, with constructor dependencies looked up through get() at that moment.
 * CarInformationHolder is the only singleton and is shared by everything that resolves it. The
 * CarInformationFetcher and RemoteNorviNoRepository bindings also need a ConnectionConfiguration
 * passed in by the caller as a definition parameter when they are resolved.
 */
package com.galrebex.vocmosdk.configuration

import com.galrebex.vocmosdk.business.carinformation.CarInformationConverter
import com.galrebex.vocmosdk.business.carinformation.CarInformationFetcher
import com.galrebex.vocmosdk.business.carinformation.CarInformationHolder
import com.galrebex.vocmosdk.business.carinformation.CarInformationRepositoryImpl
import com.galrebex.vocmosdk.business.catalog.http.CatalogEnrolmentGatewayImpl
import com.galrebex.vocmosdk.business.catalog.http.CatalogHttpClient
import com.galrebex.vocmosdk.business.remotevehicleservices.RemoteNorviNoRepository
import com.galrebex.vocmosdk.business.remotevehicleservices.RemoteNorviNoRepositoryImpl
import com.galrebex.vocmosdk.configuration.entrypoint.EntryPointApi
import com.galrebex.vocmosdk.configuration.entrypoint.EntryPointLocatorImpl
import com.galrebex.vocmosdk.configuration.featurediscovery.FeatureDiscoveryApi
import com.galrebex.vocmosdk.configuration.featurediscovery.FeatureLocatorImpl
import app.vehicle.services.RemoteNorviNoParser
import com.galrebex.vocmosdk.configuration.appsettings.AppSettingsRepository
import app.mqtt.ConnectionConfiguration
import org.koin.dsl.module

internal val cepMobModule = module {

    factory<AppSettingsRepository> {
        AppSettingsRepositoryImpl(
            appSettingsApi = get()
        )
    }

    // Because this is single rather than factory, the container creates one instance the first
    // time it is requested and reuses it afterwards, so any state it holds is shared across every
    // consumer.
    single<CarInformationHolder> {
        CarInformationHolder()
    }

    factory<CatalogHttpClient> {
        CatalogEnrolmentGatewayImpl(
            catalogApi = get()
        )
    }

    // The configuration is supplied as the first definition parameter by the caller.
    factory<CarInformationFetcher> { (configuration: ConnectionConfiguration) ->
        CarInformationRepositoryImpl(
            configuration = configuration,
            carInformationApi = get(),
            carInformationConverter = get(),
            carInformationHandler = get()
        )
    }

    factory<CarInformationConverter> {
        CarInformationConverter()
    }

    // As with CarInformationFetcher, the configuration comes from the caller's parameters rather
    // than the container, so resolving this binding without supplying it fails.
    factory<RemoteNorviNoRepository> { (configuration: ConnectionConfiguration) ->
        RemoteNorviNoRepositoryImpl(
            api = get(),
            converter = get(),
            configuration = configuration
        )
    }

    factory<RemoteNorviNoParser> {
        RemoteNorviNoParser()
    }

    // Because this is a factory, each request builds a new configurator and resolves its three
    // dependencies again at that time.
    factory<EntryPointConfigSource> {
        CepMobConfiguratorImpl(
            featureLocator = get(),
            appSettingsRepository = get(),
            certificateStorage = get()
        )
    }

    factory<FeatureDiscoveryApi> {
        FeatureLocatorImpl(
            featureDiscoveryApi = get(),
            baseConfiguration = get()
        )
    }

    factory<EntryPointApi> {
        EntryPointLocatorImpl(
            cnepMobApi = get()
        )
    }
}
