/*
 * Pairs a car usage mode with a data sharing flag, each decoded from an integer code whose
 * unlisted values make fromRawValue throw.
 */
package com.galrebex.vocmosdk.api.entities

public data class CarAccessStateMessage(
    val carUsageMode: CarUsageMode,
    val dataSharing: DataSharing,
) {

    public enum class CarUsageMode(public val rawValue: Int) {
        ABANDONED(0),
        INACTIVE(1),
        CONVENIENCE(2),
        /**
         * Codes jump from 2 to 11 and skip 12, so 3 or 12 throws, and rawValue differs from
         * ordinal.
         */
        ACTIVE(11),
        DRIVING(13);

        public companion object {
            public fun fromRawValue(value: Int): CarUsageMode =
                CarUsageMode.values().first { it.rawValue == value }
        }
    }

    public enum class DataSharing(public val rawValue: Int) {
        DISABLED(0),
        ALLOWED(1);

        public companion object {
            public fun fromRawValue(value: Int): DataSharing =
                DataSharing.values().first { it.rawValue == value }
        }
    }
}
