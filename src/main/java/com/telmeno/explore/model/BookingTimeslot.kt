/*
 * Holds one booking timeslot built from either of two fragment shapes, mapping each into the same
 * id and start/end strings.
 */
package com.telmeno.explore.model

import fragment.ServiceBooking2BookingResultDetails
import fragment.ServiceBooking2TimeslotsForWorkshopDetails

data class BookingTimeslot(
    val id: String,
    val startTimestamp: String,
    val endTimestamp: String,
    private val preference: String? = null,
    val resource: String? = null,
) {
    companion object {
        /**
         * Start must be a non-null String, because the cast to String fails otherwise; a null end
         * becomes an empty string, and preference and resource stay null.
         */
        fun fromBookingResult(timeslot: ServiceBooking2BookingResultDetails.Timeslot): BookingTimeslot {
            val details = timeslot.fragments.serviceBooking2BookingTimeSlotDetails
            return BookingTimeslot(
                details.id,
                details.start as String,
                details.end as String? ?: ""
            )
        }

        /**
         * Every missing text value falls back to an empty string, so an absent item id yields a
         * timeslot whose id is empty.
         */
        fun fromWorkshopTimeslot(timeslot: ServiceBooking2TimeslotsForWorkshopDetails.Timeslot): BookingTimeslot {
            val details = timeslot.fragments.serviceBooking2TimeslotDetails
            return BookingTimeslot(
                details.itemId ?: "",
                details.startTimestamp as String? ?: "",
                details.endTimestamp as String? ?: "",
                details.preference,
                details.resource
            )
        }
    }
}
