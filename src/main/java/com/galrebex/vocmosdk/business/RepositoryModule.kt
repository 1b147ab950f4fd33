/*
 * Builds the Koin module that supplies the SDK's channel services, per-car repositories and
 * vehicle sources. Every entry calls a separate definition, either as a function taking this Koin
 * scope and the resolution parameters (it), or through create(it) on a definition object, so the
 * construction logic lives in those definitions. Connector, acknowledgement service, status
 * source, NorviNo loader, vehicle scanner, vehicle repository and analytics builder are
 * singletons; every other entry is a factory.
 */
package com.galrebex.vocmosdk.business

import airquality.AirQualityGateway
import app.battery.ChargeAmperageLimitRepository
import app.batterystatus.BatteryChargeStatusListener
import app.dranovo.BatteryDranoVoApi
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.channel.ChannelMessageSender
import com.galrebex.vocmosdk.business.channel.status.ChannelStatusSource
import com.galrebex.vocmosdk.business.devicemanagment.DeviceManagementService
import com.galrebex.vocmosdk.business.passiveentry.PassiveEntryListener
import com.galrebex.vocmosdk.business.precleaning.PreCleaningListener
import com.galrebex.vocmosdk.business.vehicle.VehicleListener
import com.galrebex.vocmosdk.business.vehicle.VehicleRepository
import norvino.NorviNoSource
import org.koin.dsl.module
import solveza.SolvezaApi
import vehicle.RemoteVehicleSource
import vehiclestatus.VehicleStatusSource

/**
 * single entries are built once per Koin container and shared; factory entries are built again on
 * every resolution, so those instances share nothing. The per-car repositories are factories that
 * take their car's nodes as parameters.
 */
val repositoryModule = module {
    factory<ChannelMessageSender> { with(ChannelTimeoutHandlerDefinition) { create(it) } }

    // Koin builds a single only on first resolution, so the parameters passed then decide how the
    // connector is built and later parameters are ignored; every AbstractCarNodeChannel that
    // receives it then subscribes and sends through that one instance.
    single<ChannelConnector> { ChannelSelectorGatewayDefinition(this, it) }

    single { MqttAcknowledgementServiceDefinition(this, it) }

    single<ChannelStatusSource> { ConnectionStatusHandlerDefinition(this, it) }

    factory<BatteryChargeStatusListener> { BatteryChargeStatusRepositoryDefinition(this, it) }
    factory<ChargeAmperageLimitRepository> { CertificateRepositoryDefinition(this, it) }
    factory<BatteryDranoVoApi> { SessionRepositoryDefinition(this, it) }

    factory<SolvezaApi> { with(SolvezaRepositoryDefinition) { create(it) } }
    factory<RemoteVehicleSource> { with(RemoteVehicleRepositoryDefinition) { create(it) } }
    factory<VehicleStatusSource> { with(VehicleStatusRepositoryDefinition) { create(it) } }
    factory<PreCleaningListener> { with(PreCleaningRepositoryDefinition) { create(it) } }

    single<NorviNoSource> { with(NorviNoLoaderDefinition) { create(it) } }

    // With no type argument, this factory is bound under whatever type
    // CodecFactoryDefinition.create returns.
    factory { with(CodecFactoryDefinition) { create(it) } }
    factory<AirQualityGateway> { with(AirQualityRepositoryDefinition) { create(it) } }

    single<VehicleListener> { VehicleScannerDefinition(this, it) }
    single<VehicleRepository> { VehicleRepositoryDefinition(this, it) }
    factory<DeviceManagementService> { DeviceManagementRepositoryDefinition(this, it) }
    // Also bound only under the type its definition returns, and built once per container.
    single { DallefenAnalyticsEventBuilderDefinition(this, it) }
    factory<PassiveEntryListener> { PassiveEntryRepositoryDefinition(this, it) }
}
