/*
 * Carries one status update whose four enum fields each decode an integer code through
 * fromRawValue. Every decoder here uses first, so a code outside its table throws
 * NoSuchElementException instead of falling back to a default, unlike the timer list decoders.
 */
package com.galrebex.vocmosdk.api.entities

data class SolvezaUpdateMessage(
    val solvezaRunningStatus: SolvezaRunningStatus,
    val solvezaRequestType: SolvezaRequestType,
    val timeRemaining : Int,
    val heatOrCoolAction: SolvezaHeatOrCool,
    val solvezaTimerReceived: Boolean,
    val solvezaNotificationType:SolvezaNotificationType
) {
    enum class SolvezaRunningStatus(val rawValue: Int) {
        UNSPECIFIED(0),
        IDLE(1),
        START_ATTEMPT(2),
        START_AFTER_DELAY(3),
        PRE_CLIMA_WITH_EXTERNAL_ENERGY(4),
        PRE_CLIMA(5),
        PRE_CLIMA_AND_CLEANING(6),
        PRE_CLEANING(7),
        HEAT_RESI(8),
        DELTMR(9);

        companion object {
            /**
             * Codes 0 to 9 map to constants; 10 or -1 throws, and UNSPECIFIED comes back only for
             * 0.
             */
            fun fromRawValue(rawValue: Int) = values().first { it.rawValue == rawValue }
        }
    }

    enum class SolvezaRequestType(val rawValue: Int) {
        UNSPECIFIED(0),
        NO_REQUEST(1),
        TIMER(2),
        PRE_CLIMA_NOW_FROM_HMI(3),
        PRE_CLIMA_NOW_FROM_REM(4),
        PRE_CLEANING_NOW_FROM_HMI(5),
        PRE_CLEANING_NOW_FROM_REM(6),
        HEAT_RESI_NOW_FROM_HMI(7);

        companion object {
            /**
             * Valid codes run 0 to 7, so 8 throws.
             */
            fun fromRawValue(rawValue: Int) = values().first{ it.rawValue == rawValue }
        }
    }

    enum class SolvezaHeatOrCool(val rawValue: Int) {
        UNSPECIFIED(0),
        NOT_REQUIRED(1),
        HEATG(2),
        COOLG(3),
        COOLG_FAST(4),
        VENTILATION_ONLY(5);

        companion object {
            /**
             * Valid codes run 0 to 5, so 6 throws.
             */
            fun fromRawValue(rawValue: Int) = values().first{ it.rawValue == rawValue}
        }

    }

    enum class SolvezaNotificationType(val rawValue: Int) {
        UNSPECIFIED(0),
        NO_WARNING(1),
        FUEL_LOW (2),
        BATTERY_LOW(3),
        NOT_CONNECTED_TO_POWER(4),
        CLIMA_WITHIN_NOTOK_LIMIT(5),
        SRVRGRD(6),
        LIMITED_CHARGE_LOW(7),
        TEMP_NOT_PSBL(8);

        companion object {
            /**
             * Valid codes run 0 to 8, so 9 throws.
             */
            fun fromRawValue(rawValue: Int) = values().first{it.rawValue == rawValue}
        }
    }
}
