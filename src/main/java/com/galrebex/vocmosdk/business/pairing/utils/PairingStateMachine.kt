/*
 * Drives pairing: frames come in through the suspending handle, while listener, start options,
 * user approval and reset are plain calls.
 */
package com.galrebex.vocmosdk.business.pairing.utils

import lanrovik.LanroVik

internal interface PairingStateMachine {
    /**
     * Frames are processed from a coroutine.
     */
    suspend fun handle(frame: LanroVik)
    fun setListener(listener: PairingCallback?)
    fun startPairing(options: PairingSessionOptions)
    fun setUserApproval(approved: Boolean)
    fun reset()

    fun initKeys()
}
