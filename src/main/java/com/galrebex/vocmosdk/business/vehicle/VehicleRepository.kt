package com.galrebex.vocmosdk.business.vehicle

import com.galrebex.vocmosdk.api.LoadableVehicleApi
import app.mqtt.ConnectionConfiguration
import id.VehicleData

interface VehicleRepository {
    /**
     * Removing, looking up, opening and listing are suspend calls, while getVehicleAdapters and
     * close run synchronously.
     */
    suspend fun removeVehicle(vehicleData: VehicleData)

    suspend fun getVehicle(userId: String, vin: String): VehicleData?

    suspend fun createVehicleAdapter(vehicleData: VehicleData?, configuration: ConnectionConfiguration): LoadableVehicleApi?

    fun getVehicleAdapters(): List<LoadableVehicleApi>

    suspend fun getVehicles(userId: String): List<VehicleData>

    fun close()
}
