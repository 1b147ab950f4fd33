/*
 * Models each step of a pairing flow as a state that carries PairData and exposes it through
 * PairingProvider. Idle holds one shared default PairData, and the failure states also carry a
 * BleScanError giving the cause.
 */
package com.telmeno.explore.ui.car.pairing

sealed class PairingState : PairingProvider {
    abstract val data: PairData

    /**
     * Each subclass supplies data, so this returns the PairData of whichever state is current.
     */
    override fun getPairingController(): PairData = data

    object Idle : PairingState() {
        /**
         * This is created once and reused, so every read of Idle.data returns the same instance.
         */
        private val DEFAULT_DATA = PairData()
        override val data: PairData
            get() = DEFAULT_DATA
    }

    data class Initiating(override val data: PairData) : PairingState()
    data class InitiatingFailed(override val data: PairData, val reason: BleScanError) : PairingState()
    data class Scanning(override val data: PairData) : PairingState()
    data class ScanFailed(override val data: PairData, val reason: BleScanError) : PairingState()
    data class Pairing(override val data: PairData) : PairingState()
    /**
     * Unlike the other failure states, reason is private here, so callers cannot read it, yet it
     * still counts in equals and hashCode.
     */
    data class Failed(override val data: PairData, private val reason: BleScanError) : PairingState()
    data class DisplayingSecret(override val data: PairData): PairingState()
    data class LocallyAcceptedSecret(override val data: PairData): PairingState()
    data class VehiclePaired(override val data: PairData): PairingState()
    data class SecretDeclined(override val data: PairData): PairingState()

}
