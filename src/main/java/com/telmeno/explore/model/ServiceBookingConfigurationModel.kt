/*
 * Copies the booking type, the pudEnabled flag and the flow name out of a market's service-booking
 * configuration; a null configuration yields null.
 */
package com.telmeno.explore.model

import fragment.MarketBaseConfigurationDetails

data class ServiceBookingConfigurationModel(val serviceBookingType: String, val pudEnabled: Boolean, val serviceBookingFlow: String) {
	companion object {
		fun fromDetails(details: MarketBaseConfigurationDetails.ServiceBookingConfiguration?) =
			details?.run { ServiceBookingConfigurationModel(serviceBookingType, pudEnabled, serviceBookingFlow) }
	}
}
