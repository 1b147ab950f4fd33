/*
 * Keeps an in-memory, per-VIN cache of vehicle adapters on top of a persistent vehicle store.
 * createVehicleAdapter returns a cached adapter when there is one. Otherwise it looks up the
 * stored entry, builds an adapter through Koin from that entry, the configuration and a NodeCache,
 * caches it and tells the scanner. removeVehicle clears the vehicle from every collaborator and
 * from the cache. close only empties the cache.
 */
package com.galrebex.vocmosdk.business.vehicle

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
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import id.VehicleData

internal class VehicleRepositoryImpl(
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
     * Keyed by VIN.
     */
    private val cachedVehicles: HashMap<String, LoadableVehicleApi> = hashMapOf()

    private val logTag: String = getTag()

    override suspend fun removeVehicle(vehicleData: VehicleData) {
        Logger.facade.warn(logTag, "Deleting Vehicle")
        // The safe call skips this step when no phone-as-key store is set.
        phoneAsKeyConfiguration.store?.removeVehicle(vehicleData.vin)
        vehicleStorageWrapper.refresh(vehicleData)
        connectionStatusHandler.unobserve(vehicleData.carNode)
        vehicleScanner.onRemoved(vehicleData)
        channelSelector.detach(vehicleData.carNode)
        // Once this entry is gone, a later createVehicleAdapter for this VIN builds a new adapter,
        // provided the store still has an entry for it.
        cachedVehicles.remove(vehicleData.vin)
        catalogStorage.clearPinned(vehicleData)
    }

    /**
     * findEntry takes the VIN first and the user id second.
     */
    override suspend fun getVehicle(userId: String, vin: String): VehicleData? =
        vehicleStorage.findEntry(vin, userId)

    /**
     * Returns null when vehicleData is null or no stored entry matches its VIN and user. On a
     * cache hit the given configuration is not used.
     */
    override suspend fun createVehicleAdapter(vehicleData: VehicleData?, configuration: ConnectionConfiguration): LoadableVehicleApi? {
        vehicleData ?: return null
        // Return existing instance for the given vehicle data, if such exists
        cachedVehicles[vehicleData.vin]?.let {
            Logger.facade.verbose(logTag, "Returning cached vehicle")
            return it
        }

        // Look up the stored entry for the vehicle's VIN and user
        val entry = vehicleStorage.findEntry(vehicleData.vin, vehicleData.userId)
        return entry?.let {
            // Retrieve the certificate storage and create a new vehicle instance for the entry.
            val certificateStorage = get<NodeCache>()
            // The Koin parameters are, in order, the stored entry, the configuration and the
            // certificate storage.
            val bleDevice = get<LoadableVehicleApi> { parametersOf(it, configuration, certificateStorage) }

            cachedVehicles[vehicleData.vin] = bleDevice
            // The scanner is told only when a new adapter is built, not on a cache hit.
            vehicleScanner.onAdded(it)

            return bleDevice
        }
    }

    /**
     * Returns a copy, so later changes to the cache do not affect the returned list.
     */
    override fun getVehicleAdapters(): List<LoadableVehicleApi> = cachedVehicles.values.toList()

    override suspend fun getVehicles(userId: String): List<VehicleData> =
        vehicleStorage.findAll(userId)

    override fun close() {
        // Only the cache is emptied. Channels, status observers and the scanner are left as they
        // are.
        cachedVehicles.clear()
    }
}
