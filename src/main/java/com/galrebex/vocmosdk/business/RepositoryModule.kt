package com.galrebex.vocmosdk.business

import airquality.AirQualityGateway
import dallefen.analytics.DallefenAnalyticsEventBuilder
import app.batterystatus.BatteryChargeStatusListener
import solveza.SolvezaApi
import app.messaging.CodecFactory
import com.galrebex.vocmosdk.business.catalog.CatalogueProvider
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.channel.ChannelMessageSender
import com.galrebex.vocmosdk.business.channel.status.ChannelStatusSource
import com.galrebex.vocmosdk.business.devicemanagment.DeviceManagementService
import com.galrebex.vocmosdk.business.passiveentry.PassiveEntryListener
import com.galrebex.vocmosdk.business.precleaning.PreCleaningListener
import com.galrebex.vocmosdk.business.vehicle.VehicleListener
import com.galrebex.vocmosdk.business.vehicle.VehicleRepository
import com.galrebex.vocmosdk.service.mqtt.MqttAcknowledgementService
import keys.KeySource
import messaging.charging.ChargingSource
import org.koin.dsl.module
import parking.ParkingSource
import remote.RemoteVehicleService
import trip.TripSource
import vehicle.VehicleSource
import norvino.NorviNoSource

/**
 * single entries are built once per Koin container and shared; factory entries are built again on
 * every resolution, so those instances share nothing. Each get() resolves by its parameter's type.
 */
val repositoryModule = module {
    factory { ChannelMessageSender(get()) }

    // Kept single so subscribe and onMessageSent calls from every channel reach the same connector
    // instance.
    single { ChannelConnector(get()) }

    single { MqttAcknowledgementService(get()) }

    single { ChannelStatusSource(get(), get()) }

    factory { RemoteVehicleService(get()) }
    factory { BatteryChargeStatusListener(get(), get(), get(), get()) }

    factory { TripSource(get(), get()) }
    factory { KeySource(get()) }

    factory { ParkingSource(get()) }
    factory { SolvezaApi(get(), get(), get()) }
    factory { VehicleSource(get(), get(), get()) }

    factory {
        // Named arguments keep this binding correct even if the constructor's parameter order
        // changes.
        PreCleaningListener(
            coroutineContext = get(),
            channelConnector = get(),
            carNode = get(),
            json = get()
        )
    }

    single { NorviNoSource(get(), get(), get(), get()) }

    factory { ChargingSource(get()) }
    factory { CodecFactory(get()) }
    factory { AirQualityGateway(get()) }
    factory { CatalogueProvider(get()) }

    // Seven dependencies are resolved by type; a missing definition only fails when this is first
    // requested.
    single { VehicleListener(get(), get(), get(), get(), get(), get(), get()) }
    single { VehicleRepository(get(), get(), get(), get()) }
    factory { DeviceManagementService(get()) }
    single { DallefenAnalyticsEventBuilder(get()) }
    factory { PassiveEntryListener(get()) }
}
