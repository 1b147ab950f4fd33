/*
 * Chains capability handlers: the first handler whose canHandle matches applies the capability to
 * the workshop, and an unmatched capability stops at a null next.
 */
package com.telmeno.explore.model

import fragment.CapabilitiesDetails

interface CapabilityHandler {
    fun canHandle(capability: CapabilitiesDetails): Boolean
    fun handle(capability: CapabilitiesDetails, workshop: Workshop) {
        if (canHandle(capability)) {
            apply(capability, workshop)
        }
        else {
            next?.handle(capability, workshop)
        }
    }
    fun apply(capability: CapabilitiesDetails, workshop: Workshop)
    val next: CapabilityHandler?
}
