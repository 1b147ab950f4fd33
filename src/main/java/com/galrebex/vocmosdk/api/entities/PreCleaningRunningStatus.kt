/*
 * Maps integer running-status codes onto enum entries; the codes are sparse, jumping from 2 to 6,
 * 7 and 13.
 */
package com.galrebex.vocmosdk.api.entities

enum class PreCleaningRunningStatus(val rawValue: Int) {
    Unknown(0),
    Idle(1),
    StartAttempt(2),
    ClimateAndPreCleaning(6),
    PreCleaningOnly(7),
    Locked(13);

    companion object {
        /**
         * Unmatched codes such as 3 fall back to Unknown instead of giving null or throwing.
         */
        fun fromRawValue(rawValue: Int) = values().firstOrNull { it.rawValue == rawValue } ?: Unknown
    }
}
