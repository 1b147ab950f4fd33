package com.galrebex.vocmosdk.utils.cache

import id.VehicleData

interface CacheRepository {
   suspend fun storeValue(key: String, value: String)

   suspend fun delete(entry: VehicleData)

   suspend fun findEntry(brand: String, idOrName: String): VehicleData?

   /**
    * Looks entries up by a raw byte key, unlike the other lookups, which take String keys.
    */
   suspend fun findByKey(key: ByteArray): VehicleData?

   /**
    * Suspending call that returns every entry stored under the key as a list.
    */
   suspend fun findAll(brand: String): List<VehicleData>
}
