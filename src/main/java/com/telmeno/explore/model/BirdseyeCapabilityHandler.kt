/*
 * Sets a workshop's returnsPickupTimes flag for the birdseye_connected capability and passes every
 * other capability to the next handler.
 */
package com.telmeno.explore.model

import fragment.CapabilitiesDetails

class BirdseyeCapabilityHandler(
    override val next: CapabilityHandler?
) : CapabilityHandler {
    override fun canHandle(capability: CapabilitiesDetails) =
        capability.id == "birdseye_connected"

    override fun apply(capability: CapabilitiesDetails, workshop: Workshop) {
        workshop.returnsPickupTimes = true
    }
}
