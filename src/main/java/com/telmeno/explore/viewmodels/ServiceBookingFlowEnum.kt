/*
 * Maps flow names to booking flow constants.
 */
package com.telmeno.explore.viewmodels

enum class ServiceBookingFlowEnum(val state: String) {
	SERVICE_ACTIVITY_FIRST("serviceactivityfirst"),
	SERVICE_POINT_FIRST("servicepointfirst"),
	UNKNOWN("unknown");

	companion object {

		private val stateMap = values().associateBy(ServiceBookingFlowEnum::state)
		/**
		 * The input is lowercased before lookup, so "ServicePointFirst" gives SERVICE_POINT_FIRST,
		 * while null or unmatched text gives UNKNOWN.
		 */
		fun fromState(state: String?) = if (state == null) UNKNOWN
		else
			stateMap[state.lowercase()] ?: UNKNOWN
	}
}
