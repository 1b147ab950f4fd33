/*
 * Caches VehicleData rows through VehicleDao, with VehicleCacheMapper converting in both
 * directions. Every query and delete by user ID passes the ID through Base64Converter.wrapString
 * first, so lookups only match rows stored with that same encoding.
 */
package com.galrebex.vocmosdk.utils.cache

import app.encoding.Base64Converter
import id.VehicleData
import app.vehicle.db.VehicleDao

class VehicleStorageImpl(
    private val localCacheVehicle: VehicleDao,
    private val vehicleMapper: VehicleCacheMapper,
    private val base64Utils: Base64Converter
) : CacheRepository {

    /**
     * Wraps the userId the same way findEntry and findAll do, so this deletes the rows those
     * methods would return.
     */
    override suspend fun delete(vin: String, userId: String) {
        localCacheVehicle.deleteByVinAndUserId(vin = vin, userId = base64Utils.wrapString(userId))
    }

    override suspend fun storeValue(vehicle: VehicleData) {
        localCacheVehicle.insert(vehicleMapper.toVehicleTable(vehicle))
    }

    override suspend fun findEntry(vin: String, userId: String): VehicleData? {
        // The userId is stored Base64-encoded and the vin as given.
        val vehicleTable = localCacheVehicle.findByVinAndUserId(
            vin = vin,
            userId = base64Utils.wrapString(userId)
        )
        return vehicleTable?.let {
            vehicleMapper.toVehicleData(it)
        }
    }

    override suspend fun findByKey(bytes: ByteArray): VehicleData? {
        // The key bytes are turned into a Base64 string to match the mobile SKI column. If the
        // mapper returns null, no query is made and the result is null.
        val keyId = vehicleMapper.toBase64String(bytes) ?: return null
        val vehicleTable = localCacheVehicle.findByMobileSki(keyId)
        return vehicleTable?.let { vehicleMapper.toVehicleData(it) }
    }

    override suspend fun findAll(userId: String): List<VehicleData> {
        val vehicleTables =
            localCacheVehicle.findByUserId(userId = base64Utils.wrapString(userId))
        // Returns an empty list when the user has no rows.
        return vehicleTables.map { vehicleMapper.toVehicleData(it) }
    }
}
