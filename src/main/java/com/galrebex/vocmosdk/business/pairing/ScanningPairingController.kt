/*
 * Extends PairingController with scanning: found and updated vehicles and scan errors reach the
 * ScanningCallback given to setScanningCallback, and a found vehicle can be paired under a name.
 */
package com.galrebex.vocmosdk.business.pairing

import com.galrebex.vocmosdk.api.entities.BleInfo
import com.galrebex.vocmosdk.api.entities.error.ScanningError

interface ScanningPairingController : PairingController {
    fun stopScanning()
    fun pairVehicle(vehicleInfo: BleInfo.BleVehicleInfo, name: String)
    fun setScanningCallback(callback: ScanningCallback)

    /**
     * Suspends while the scan runs.
     */
    suspend fun awaitScanResult()

    /**
     * All three methods suspend, so they are called from a coroutine.
     */
    interface ScanningCallback {
        suspend fun onVehicleFound(bleVehicleInfo: BleInfo.BleVehicleInfo)
        suspend fun onVehicleUpdated(vehicleInfo: BleInfo.BleVehicleInfo)
        suspend fun onScanError(scanningError: ScanningError)
    }
}
