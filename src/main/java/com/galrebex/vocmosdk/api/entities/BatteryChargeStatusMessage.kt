/*
 * Holds one battery charge snapshot as an immutable data class whose status fields use nested
 * enums, each pairing a constant with an integer code. Callers turn codes into constants through
 * each enum's fromRawValue, which scans values() in declaration order and throws
 * NoSuchElementException when no constant matches. Unknown codes therefore have to be caught or
 * filtered before one of these messages can be built.
 */
package com.galrebex.vocmosdk.api.entities

/**
 * Represents the battery charge status of the vehicle, including obc handle status,
 * charger status, charging type, and estimated charging time.
 */
public data class BatteryChargeStatusMessage(
    /** Current battery charge level. */
    val batteryChargeLevel: Double,

    /** Estimated distance to empty, in kilometers. */
    val estimatedDistanceToEmptyKm: Int,

    /** Estimated distance to empty, in miles. */
    val estimatedDistanceToEmptyMiles: Double,
    val obcHandleStatus: ObcHandleStatus,
    val chargerStatus: ChargerStatus,

    /** Current charging type. */
    val chargingType: ChargingType,

    /** Estimated charging time. */
    val estimatedChargingTime: Int,
    val cancelHoldChargeRequest: CancelHoldChargeRequest,
) {
    public enum class ObcHandleStatus(public val rawValue: Int) {
        UNSPECIFIED(0),
        DISCONNECTED(1),
        CONNECTED_WITHOUT_POWER(2),
        POWER_AVAILABLE_BUT_NOT_ACTIVATED(3),
        CONNECTED_WITH_POWER(4),
        INIT(5),
        FAULT(6);

        public companion object {
            /**
             * Linear search over a fresh values() array; for example, 7 throws because the codes
             * stop at 6.
             */
            public fun fromRawValue(value: Int): ObcHandleStatus =
                ObcHandleStatus.values().first { it.rawValue == value }
        }
    }

    /**
     * Only codes 0 to 2 resolve; the exception for any other value propagates to the caller.
     */
    public enum class CancelHoldChargeRequest(public val rawValue: Int) {
        UNSPECIFIED(0),
        ALLOW_DELAY(1),
        CANCEL_DELAY(2);

        public companion object {
            public fun fromRawValue(value: Int): CancelHoldChargeRequest =
                CancelHoldChargeRequest.values().first { it.rawValue == value }
        }
    }

    public enum class ChargingType(public val rawValue: Int) {
        UNSPECIFIED(0),
        DISCONNECTED(1),
        SINGLE_PHASE_AC(2),
        CHA_DEMO_DC_JAPAN(3),
        CCS_DC_US_EU(4),
        GB_T_DC_CHINA(5),
        THREE_PHASE_AC(6),
        INDUCTIVE_CHARGING(7),
        /**
         * INVALID is an ordinary constant, so code 8 maps to it while 9 still throws.
         */
        INVALID(8);

        public companion object {
            public fun fromRawValue(value: Int): ChargingType =
                ChargingType.values().first { it.rawValue == value }
        }
    }

    public enum class ChargerStatus(public val rawValue: Int) {
        UNSPECIFIED(0),
        IDLE(1),
        PRE_START(2),
        CHARGING(3),
        ALARM(4),
        SERVICE(5),
        DIAGNOSTICS(6),
        BOOTLOADER(7),
        REBOOT(8);

        public companion object {
            /**
             * Codes here run without gaps from 0 to 8, so 9 or any negative value throws.
             */
            public fun fromRawValue(value: Int): ChargerStatus =
                ChargerStatus.values().first { it.rawValue == value }
        }
    }
}
