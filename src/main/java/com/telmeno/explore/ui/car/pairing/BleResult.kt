/*
 * Wraps one scanned vehicle's BLE pairing info with an already-paired flag, read through getters;
 * DiscoveredVehicle is an alias for it.
 */
package com.telmeno.explore.ui.car.pairing

import com.galrebex.vocmosdk.api.entities.BleInfo

data class BleResult(
    private val pairingInfo: BleInfo.BleVehicleInfo,
    private val alreadyPaired: Boolean
) {
    fun getAlreadyPaired(): Boolean {
        return alreadyPaired
    }

    fun getPairingInfo(): BleInfo.BleVehicleInfo {
        return pairingInfo
    }
}
typealias DiscoveredVehicle = BleResult
