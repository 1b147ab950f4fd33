/*
 * Defines the closed set of events a car pairing flow emits, from initiation and scanning through
 * secret handling to a paired vehicle. All but Idle carry a PairData snapshot; the three failure
 * events add a BleScanError reason.
 */
package com.telmeno.explore.ui.car.pairing

sealed class PairingEvent {

    data class Initiate(val pairData: PairData) : PairingEvent()

    /**
     * Both fields are lateinit and set only privately, so equals, hashCode and toString throw
     * until they have been assigned.
     */
    class InitiateFailed protected constructor() : PairingEvent() {
        lateinit var pairData : PairData
            private set
        lateinit var reason : BleScanError
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InitiateFailed) return false
            if (pairData != other.pairData) return false
            if (reason != other.reason) return false
            return true
        }

        /**
         * Combines with the usual 31 multiplier: pairData hash 2 and reason hash 5 give 67.
         */
        override fun hashCode(): Int = pairData.hashCode() * 31 + reason.hashCode()

        override fun toString(): String = "OnInitiateFailed(pairData=$pairData, reason=$reason)"
    }

    data class StartScan(val pairData: PairData) : PairingEvent()

    data class ScanningFailed(val pairData: PairData, val reason: BleScanError) : PairingEvent()

    data class VehicleFound(val pairData: PairData) : PairingEvent()

    data class VehicleLost(val pairData: PairData) : PairingEvent()

    data class Pair(val pairData: PairData) : PairingEvent()

    data class PairingFailed(val pairData: PairData, val reason: BleScanError) : PairingEvent()

    data class DisplaySecret(val pairData: PairData) : PairingEvent()

    data class SecretDeclined(val pairData: PairData) : PairingEvent()

    data class LocalAccept(val pairData: PairData) : PairingEvent()

    data class VehiclePaired(val pairData: PairData) : PairingEvent()

    object Idle : PairingEvent()
}
