/*
 * Holds one booked workshop visit for a car with its activities. Start and end dates are parsed
 * once, at construction, from the timeslot's timestamps. canCancel defers to the injected
 * Availability, and toStatsString flattens the booking into key=value pairs.
 */
package com.telmeno.explore.model

import app.dates.parseDate
import com.google.android.gms.maps.model.LatLng
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.ServiceBookingViewModel
import java.util.Date

data class ServiceBooking(
    val workshopId: String,
    val workshopName: String,
    val workshopAddress: String,
    val workshopLatLng: LatLng?,
    val workshopPhoneNumber: String,
    val carId: String,
    val timeslot: BookingTimeslot,
    val activities: List<ServiceBookingActivity>,
    val additionalActivityInfo: String? = null,
    val serviceBookingPuDData: ServiceBookingViewModel.ServiceBookingPuDData? = null,
    private val dateAndTimeFormatter: DateAndTimeFormatter,
    private val serviceBookingMetaData: Availability,
    val loanerCar: Boolean = false
) {
    /**
     * Declared in the body, so it is mutable and left out of the data class's equals, hashCode and
     * copy.
     */
    var reference: String? = null
    /**
     * The !! makes construction throw NullPointerException whenever parseDate returns null for
     * either timestamp.
     */
    val startDate: Date = timeslot.startTimestamp.parseDate(dateAndTimeFormatter)!!
    val endDate: Date = timeslot.endTimestamp.parseDate(dateAndTimeFormatter)!!

    fun canCancel() = serviceBookingMetaData.isAvailable()

    // Ampersand-delimited summary of the booked services, pickup and workshop
    fun toStatsString(): String {
        // Example: activity ids a and b, pickup address set, workshopId w1 gives
        // services=a,b&pud=1&workshop=w1. pud is 0 when the pickup data or its address is null or
        // empty.
        return "${"services=${activities.joinToString(",") { it.id }}"}&${"pud=${if (serviceBookingPuDData?.pickupAddress.isNullOrEmpty()) 0 else 1}"}&${"workshop=${workshopId}"}"
    }
}
