/*
 * Service booking backend calls: cancel, create, look up and reschedule bookings, and check
 * timeslot availability. Every call but isLoggedIn and rescheduleBooking suspends and returns its
 * result, while rescheduleBooking reports a Boolean through its handler.
 */
package com.telmeno.explore.network.clients

import com.telmeno.explore.model.ServiceBooking
import com.telmeno.explore.network.Resource
import fragment.ServiceBooking2BookingDetails
import fragment.ServiceBooking2BookingResultDetails
import unnamed.ServiceBooking2CancelBookingMutation

interface ServiceBookingClient2 {
    suspend fun cancelBooking(bookingId: String): Resource<ServiceBooking2CancelBookingMutation.CancelBooking>

    suspend fun checkSlotAvailability(slots: List<Pair<String, String>>): Map<String, Boolean>

    suspend fun createBooking(bookingData: ServiceBooking): Resource<ServiceBooking2BookingDetails>

    /**
     * Looks up several bookings in one call; the results are keyed by string.
     */
    suspend fun fetchBookingDetails(bookingId: List<String>): Resource<Map<String, List<ServiceBooking2BookingResultDetails>>>

    fun isLoggedIn(): Boolean

    fun rescheduleBooking(bookingId: String, timeslotId: String, bookerEmail: String, booleanhandler: (Boolean) -> Unit)
}
