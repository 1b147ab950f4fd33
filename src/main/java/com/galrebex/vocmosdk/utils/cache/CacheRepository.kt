/*
 * Suspending store of VehicleData entries, found by VIN and user id, by a byte key, or all of a
 * user's.
 */
package com.galrebex.vocmosdk.utils.cache

import id.VehicleData

interface CacheRepository {
   suspend fun delete(vin: String, userId: String)

   suspend fun storeValue(entry: VehicleData)

   suspend fun findEntry(vin: String, userId: String): VehicleData?

   suspend fun findByKey(key: ByteArray): VehicleData?

   suspend fun findAll(userId: String): List<VehicleData>
}
