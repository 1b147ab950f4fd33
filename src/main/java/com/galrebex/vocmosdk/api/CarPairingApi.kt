/*
 * The SDK's pairing entry point: it scans for cars and reports finds, updates and errors through
 * callbacks, pairs a car, lists paired cars and opens a VehicleApi for one.
 */
package com.galrebex.vocmosdk.api

import com.galrebex.vocmosdk.api.entities.BleInfo
import com.galrebex.vocmosdk.api.entities.VehicleConnection
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import com.galrebex.vocmosdk.api.entities.error.PairingError
import com.galrebex.vocmosdk.api.entities.error.ScanningError

interface CarPairingApi {
   val deviceId: String

   suspend fun getPairedCars(): List<VehicleInfo>

   /**
    * Results come only through the three callbacks, not a return value.
    */
   fun startScan(onFound: (BleInfo.BleVehicleInfo) -> Unit, onUpdated: (BleInfo.BleVehicleInfo) -> Unit, onError: (ScanningError) -> Unit)

   fun stopScan()

   fun release()

   suspend fun refreshPairing()

   suspend fun isPairable(bleInfo: BleInfo): Boolean

   /**
    * Reports through callbacks: onPaired with the paired car's VehicleInfo, onRequest with a
    * String and the BleInfo, onCancel, or onError.
    */
   fun pair(connection: VehicleConnection, onPaired: (VehicleInfo) -> Unit, onRequest: (String, BleInfo) -> Unit, onCancel: () -> Unit, onError: (PairingError) -> Unit)

   /**
    * A null result means no VehicleApi was returned.
    */
   suspend fun connectToCar(vehicleInfo: VehicleInfo): VehicleApi?

   fun connect()

   fun disconnect()

   suspend fun clearPairing()

   fun close()
}
