package com.telmeno.explore.viewmodels

import com.telmeno.explore.model.ServiceBooking
import java.util.Comparator

// Orders bookings by the start of their time slot; null values sort first.
class ServiceBookingComparator : Comparator<ServiceBooking> {
	/**
	 * Equal starts compare as 0, so stable sorts keep those bookings in input order.
	 */
	override fun compare(
		current: ServiceBooking,
		other: ServiceBooking
	) = compareValues(current.timeslot.startTimestamp, other.timeslot.startTimestamp)
}
