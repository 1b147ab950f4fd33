package com.telmeno.explore.ui.car.pairing

sealed class PairingEvent {

    data class OnInitiate(val pairData: PairData) : PairingEvent()

    /**
     * Unlike its siblings, this class keeps its fields in lateinit properties with private
     * setters, so only this class can assign them.
     */
    class InitiateFailed protected constructor() : PairingEvent() {
        lateinit var pairData : PairData
            private set
        lateinit var reason : BleScanError
            private set

        /**
         * This reads both lateinit fields, as do hashCode and toString, so each one throws
         * UninitializedPropertyAccessException until both fields are set.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InitiateFailed) return false
            if (pairData != other.pairData) return false
            if (reason != other.reason) return false
            return true
        }

        /**
         * Combines the two hashes with a multiplier of 31, the same way a data class would.
         */
        override fun hashCode(): Int = pairData.hashCode() * 31 + reason.hashCode()

        override fun toString(): String = "OnInitiateFailed(pairData=$pairData, reason=$reason)"
    }

    data class OnStartScan(val pairData: PairData) : PairingEvent()

    data class OnScanningFailed(val pairData: PairData, val reason: BleScanError) : PairingEvent()

    data class OnVehicleFound(val pairData: PairData) : PairingEvent()

    data class OnVehicleLost(val pairData: PairData) : PairingEvent()

    data class OnPair(val pairData: PairData) : PairingEvent()

    data class OnPairingFailed(val pairData: PairData, val reason: BleScanError) : PairingEvent()

    data class OnDisplaySecret(val pairData: PairData) : PairingEvent()

    data class OnSecretDeclined(val pairData: PairData) : PairingEvent()

    data class OnLocalAccept(val pairData: PairData) : PairingEvent()

    data class OnVehiclePaired(val pairData: PairData) : PairingEvent()

    object Idle : PairingEvent()
}
