/*
 * Registers Koin factories that build the vehicle-facing APIs from values the caller supplies at
 * resolution time. A LoadableVehicleApi needs a VehicleData, a ConnectionConfiguration and a
 * NodeCache, and passes node identifiers drawn from them to most of its dependencies. A
 * CarPairingApi needs only a ConnectionConfiguration. Being factories, every resolution creates a
 * new instance.
 */
package com.galrebex.vocmosdk.api

import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.cache.NodeCache
import app.mqtt.ConnectionConfiguration
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import remote.MockRemotePairing
import remote.RemotePairing
import id.VehicleData

val vehicleModule = module {
    // Parameters are destructured by position, so callers must pass them in this order:
    // VehicleData, ConnectionConfiguration, NodeCache.
    factory<LoadableVehicleApi> { (vehicleData: VehicleData, configuration: ConnectionConfiguration, cache: NodeCache) ->
        val mobileNode = vehicleData.mobileNode
        val carNode = vehicleData.carNode
        // Takes the subject key identifier from the first element of the configuration's usec
        // pair.
        val usecNode = configuration.usec.first.subjectKeyIdentifier
        // Stays null when the cache holds no catalog certificate under this user's key alias; the
        // null is still passed on to the catalogue provider's parameters.
        val catalogueNode = cache.get(CacheKey.CatalogCertificate(vehicleData.userId).keyAlias)?.first?.subjectKeyIdentifier
        // catalogueProvider uses getOrNull, so when it cannot be resolved the implementation
        // receives null instead of the whole build failing.
        DallefenVehicleImpl(
            batteryChargeStatusListener = get { parametersOf(mobileNode, carNode) },
            chargeAmperageLimitRepository = get { parametersOf(mobileNode, carNode) },
            batteryDranoVoApi = get { parametersOf(mobileNode, carNode) },
            solvezaApi = get { parametersOf(mobileNode, carNode) },
            carAccessStateListener = get { parametersOf(mobileNode, carNode, vehicleData) },
            norviNoSource = get { parametersOf(mobileNode, carNode) },
            remoteNorviNoRepository = get { parametersOf(configuration) },
            deviceManagementService = get { parametersOf(mobileNode, carNode) },
            catalogueProvider = getOrNull { parametersOf(usecNode, catalogueNode, configuration, vehicleData) },
            nodeCache = cache,
            carInformationFetcher = get { parametersOf(configuration) },
            keyPairUtils = get(),
            deviceData = vehicleData,
            channelStatusSource = get(),
            passiveEntryListener = get { parametersOf(mobileNode, carNode, vehicleData) },
            preCleaningListener = get { parametersOf(mobileNode, carNode, vehicleData) },
            activeEntryListener = get { parametersOf(mobileNode, carNode, vehicleData) },
            cmsEncoderApi = get(),
            baseConfiguration = get(),
            analyticsEventBuilder = get(),
            handlerProvider = get()
        )
    }
    factory<CarPairingApi> { (configuration: ConnectionConfiguration) ->
        DallefenVehicleManagerImpl(
            vehicleRepository = get(),
            coroutinesContextProvider = get(),
            configuration = configuration,
            channelStore = get(),
            vehicleScanner = get(),
            remotePairingRepository = get(),
            certificateUtil = get(),
            cepMobNetworkAPIProvider = get()
        )
    }
    // Every RemotePairing here is MockRemotePairing, so no remote request is ever sent.
    factory<RemotePairing> {
        MockRemotePairing()
    }
    factory<HandlerProvider> {
        DefaultHandlerProvider()
    }
}
