package com.galrebex.vocmosdk.business.pairing.utils

import com.galrebex.vocmosdk.api.entities.BleInfo
import id.VehicleData

/**
 * The certificate exchange that follows the key agreement of a pairing.
 */
internal interface PairingSession {
    fun reset()
    fun setCallback(callback: ((VehicleData) -> Unit)?)
    fun buildActorSigningRequest(): ByteArray
    fun buildNearFieldSigningRequest(): ByteArray
    fun startExchange(pairingInfo: BleInfo, deviceName: String, userId: String)

    /**
     * This suspend function completes once the certificate is handled.
     */
    suspend fun handleEvent(event: Certificate)
}
