/*
 * Maps a stored state string to a booking type by matching its lowercase form against each
 * constant's state. Null or unmatched strings yield UNKNOWN.
 */
package com.telmeno.explore.model

import java.util.Locale

enum class ServiceBookingTypeEnum(private val state: String) {
    LEGACY("legacy"),
    MODERN("servicebooking2"),
    DISABLED("disabled"),
    UNKNOWN("unknown"), ;

    fun getState(): String = state

    companion object {
        private val stateMap = values().associateBy(ServiceBookingTypeEnum::getState)

        fun fromState(state: String?) = when (state) {
            null -> UNKNOWN
            else -> stateMap[state.lowercase(Locale.ROOT)] ?: UNKNOWN
        }
    }
}
