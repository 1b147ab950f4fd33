/*
 * A handler in a capability chain that accepts only the id loaner_vehicle and marks the workshop
 * as providing a loaner; next is the optional delegate.
 */
package com.telmeno.explore.model

import fragment.CapabilitiesDetails

class LoanerCapabilityDelegate(private val delegate: CapabilityHandler? = null) : CapabilityHandler {

	override val next: CapabilityHandler?
		get() = delegate

	override fun canHandle(capability: CapabilitiesDetails) = capability.id == "loaner_vehicle"

	override fun apply(capability: CapabilitiesDetails, workshop: Workshop) {
		workshop.providesLoaner = true
	}
}
