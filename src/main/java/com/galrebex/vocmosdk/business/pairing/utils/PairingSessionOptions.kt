/*
 * Holds what startPairing needs: the device name, the BLE pairing info and the user ID.
 */
package com.galrebex.vocmosdk.business.pairing.utils

import com.galrebex.vocmosdk.api.entities.BleInfo

internal data class PairingSessionOptions(
    val deviceName: String,
    val pairingInfo: BleInfo,
    val userId: String,
)
