/*
 * Wraps the accepted handover window of an order's booking, returning null when the booking or its
 * details fragment is absent, and null bounds when no time was accepted.
 */
package com.telmeno.explore.model

import fragment.PomsOrderV2Details

data class HandoverBookingModel (
    val start: Any?,
    val end: Any?
) {
    companion object {
        fun fromBooking(booking: PomsOrderV2Details.HandoverBooking?): HandoverBookingModel? {
            return booking?.fragments?.handoverBookingDetails?.let {
                HandoverBookingModel(
                    start = it.acceptedHandoverTime?.start,
                    end = it.acceptedHandoverTime?.end
                )
            }
        }
    }
}
