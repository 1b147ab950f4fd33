package com.galrebex.phoneaskey.impl

import result.Outcome

interface PhoneAsKeyDevice {

    val isConnected: Boolean

    fun disconnect()

    val isPaired: Boolean

    /**
     * Suspends until pairing ends; the result is Success or the pairing error.
     */
    suspend fun pair(): Outcome<Unit, PhoneAsKeyPairingError>

    fun cancel()

    val vin: String

    var isEnabled: Boolean

    val connectionStatus: PhoneAsKeyConnectionStatus
}
