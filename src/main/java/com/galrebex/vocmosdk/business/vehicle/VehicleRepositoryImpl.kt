package com.galrebex.vocmosdk.business.vehicle

import ble.BleDeviceFactory
import com.galrebex.vocmosdk.api.LoadableVehicleApi
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.channel.status.ChannelStatusSource
import com.galrebex.vocmosdk.business.passiveentry.PhoneAsKeyConfiguration
import com.galrebex.vocmosdk.utils.cache.CacheFlags
import com.galrebex.vocmosdk.utils.cache.CacheRepository
import com.galrebex.vocmosdk.utils.cache.CacheUpdater
import com.galrebex.vocmosdk.utils.cache.NodeCache
import com.galrebex.vocmosdk.utils.di.KoinAware
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import app.mqtt.ConnectionConfiguration
import org.koin.core.Koin
import scope.KoinScopeOwner
import vehicledata.VehicleData

class VehicleRepositoryImpl(
    private val catalogStorage: CacheFlags,
    private val vehicleStorage: CacheRepository,
    private val vehicleScanner: VehicleListener,
    private val channelSelector: ChannelConnector,
    private val vehicleStorageWrapper: CacheUpdater,
    private val phoneAsKeyConfiguration: PhoneAsKeyConfiguration,
    private val connectionStatusHandler: ChannelStatusSource
) : VehicleRepository,
    KoinAware {
    /**
     * Keyed by VIN. Vehicles without a VIN are never stored here, so each lookup builds them anew.
     */
    private val cachedVehicles: HashMap<String, LoadableVehicleApi> = hashMapOf()

    private val logTag: String = getTag()

    override suspend fun deleteVehicle(vehicleData: VehicleData) {
        Logger.facade.warn(logTag, "Deleting Vehicle")
        phoneAsKeyConfiguration.get()?.removeKey(vehicleData.deviceId)
        vehicleStorageWrapper.refresh(vehicleData)
        connectionStatusHandler.unobserve(vehicleData.vehicleId)
        vehicleScanner.onVehicleRemoved(vehicleData)
        channelSelector.attach(vehicleData.vehicleId)
        // Dropping the instance makes a later getOrNull for this VIN build a fresh one.
        cachedVehicles.remove(vehicleData.vin)
        catalogStorage.clearPinned(vehicleData)
    }

    override suspend fun findVehicle(brand: String, idOrName: String): VehicleData? =
        vehicleStorage.findEntry(brand = brand, idOrName = idOrName)

    override suspend fun getOrNull(vehicleData: VehicleData?, configuration: ConnectionConfiguration): LoadableVehicleApi? {
        vehicleData ?: return null
        // Return existing instance for the given vehicle data, if such exists
        cachedVehicles[vehicleData.vin]?.let {
            Logger.facade.verbose(logTag, "Returning cached vehicle")
            return it
        }

        // Look up the stored entry for the vehicle's brand and device id
        val entry = vehicleStorage.findEntry(vehicleData.brand, vehicleData.deviceId)
        // With no stored entry, the result is null and nothing is cached or announced.
        return entry?.let {
            val scope = if (this is KoinScopeOwner) {
                this.scope
            } else {
                getKoin().scopeRegistry.rootScope
            }

            // Retrieve the certificate storage and create a new vehicle instance for the entry.
            val certificateStorage = scope.get<NodeCache>()
            val bleDevice = scope.get<LoadableVehicleApi> { BleDeviceFactory.create(it, configuration, certificateStorage) }

            vehicleData.vin?.let { cachedVehicles[it] = bleDevice }
            // The listener receives the stored entry, not the vehicleData argument.
            vehicleScanner.onVehicleAdded(it)

            return bleDevice
        }
    }

    /**
     * This is a copy, so later cache changes do not alter it.
     */
    override fun getCachedVehicles(): List<LoadableVehicleApi> = cachedVehicles.values.toList()

    override suspend fun listVehicles(brand: String): List<VehicleData> =
        vehicleStorage.findAll(brand = brand)

    /**
     * Only in-memory instances are dropped. Stored entries and keys stay.
     */
    override fun clearCache() {
        cachedVehicles.clear()
    }
}
