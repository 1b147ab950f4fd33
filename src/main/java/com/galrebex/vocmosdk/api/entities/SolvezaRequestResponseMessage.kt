/*
 * Wraps a mutable request status decoded from an integer code; fromRawValue accepts only 0 through
 * 3 and throws NoSuchElementException otherwise.
 */
package com.galrebex.vocmosdk.api.entities

public data class SolvezaRequestResponseMessage(
    var requestStatus: RequestStatus,
) {

    public enum class RequestStatus(public val rawValue: Int) {
        STATUS_UNDEFINED(0),
        STATUS_SUCCESS(1),
        STATUS_WARNING(2),
        STATUS_ERROR(3);

        public companion object {
            public fun fromRawValue(value: Int): RequestStatus =
                RequestStatus.values().first { it.rawValue == value }
        }
    }
}
