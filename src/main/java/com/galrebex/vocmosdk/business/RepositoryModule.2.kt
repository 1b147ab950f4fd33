package com.galrebex.vocmosdk.business

import airquality.AirQualityGateway
import solveza.SolvezaApi
import com.galrebex.vocmosdk.business.carinformation.CarInformationFetcher
import com.galrebex.vocmosdk.business.carinformation.CarInformationFetcherImpl
import com.galrebex.vocmosdk.business.catalog.CatalogueProvider
import com.galrebex.vocmosdk.business.channel.ChannelMessageSender
import com.galrebex.vocmosdk.business.message.asn1.Asn1IdentityEncoder
import com.galrebex.vocmosdk.business.message.asn1.Asn1IdentityEncoderImpl
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteServicesClient
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteServicesClientImpl
import com.galrebex.vocmosdk.business.precleaning.PreCleaningListener
import com.galrebex.vocmosdk.utils.cache.NodeCache
import com.galrebex.vocmosdk.utils.cache.NodeCacheImpl
import org.koin.dsl.module
import vehicle.RemoteVehicleSource
import norvino.NorviNoSource
import vehiclestatus.VehicleStatusSource

/**
 * Each single is built once on first lookup, so parameters given on later lookups are ignored and
 * the first caller's values stay for the module's lifetime.
 */
private val repositoryModule = module {
    single<CatalogueProvider> { with(CatalogRepositoryDefinition) { create(it) } }
    single<ChannelMessageSender> { with(ChannelTimeoutHandlerDefinition) { create(it) } }
    single<CarInformationFetcher> { CarInformationFetcherImpl(get(), get(), get()) }
    // NodeCacheImpl is an object, so this binding always returns that one shared instance.
    single<NodeCache> { NodeCacheImpl }
    single<Asn1IdentityEncoder> { Asn1IdentityEncoderImpl(get(), get()) }
    // The first parameter given at lookup must be a Boolean and becomes the paired flag.
    single<RemoteServicesClient> { (paired: Boolean) -> RemoteServicesClientImpl(get(), get(), get(), paired, get()) }
    single<NorviNoSource> { with(NorviNoLoaderDefinition) { create(it) } }
    single<AirQualityGateway> { with(AirQualityRepositoryDefinition) { create(it) } }
    single<VehicleStatusSource> { with(VehicleStatusRepositoryDefinition) { create(it) } }
    single<PreCleaningListener> { with(PreCleaningRepositoryDefinition) { create(it) } }
    single<RemoteVehicleSource> { with(RemoteVehicleRepositoryDefinition) { create(it) } }
    single<SolvezaApi> { with(SolvezaRepositoryDefinition) { create(it) } }
    // With no explicit type, this is bound as ValueCodec.CodecFactory, the return type of create.
    single { with(CodecFactoryDefinition) { create(it) } }
}

fun getRepositoryModule() = repositoryModule
