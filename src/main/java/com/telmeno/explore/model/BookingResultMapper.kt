/*
 * Converts a booking result fragment into a ServiceBooking, taking workshop details from the
 * dealer fragment, pickup data and activities from the appointment details, and the timeslot from
 * the first non-null entry of timeslots. Missing dealer strings become empty strings. Timeslots
 * must be non-null and hold a non-null entry, or the conversion throws.
 */
package com.telmeno.explore.model

import com.google.android.gms.maps.model.LatLng
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.ServiceBookingViewModel
import fragment.ServiceBooking2BookingResultDetails

fun ServiceBooking2BookingResultDetails.toServiceBooking(
        dateAndTimeFormatter: DateAndTimeFormatter
): ServiceBooking {
    val dealerDetails = dealer?.fragments?.serviceBooking2DealerDetails
    val pickupAddresses = appointmentDetails?.pickupAddress
    val pickupLocation = appointmentDetails?.pickupLocation

    // Pickup data exists only when both the address list and the location are present, so a
    // missing location also drops the addresses.
    val pickupData = if (pickupAddresses != null && pickupLocation != null) {
        val latlng = LatLng(pickupLocation.latitude, pickupLocation.longitude)
        pickupAddresses.filterNotNull().let {
            // A list whose entries are all null counts as no pickup data.
            if(it.isNotEmpty()) ServiceBookingViewModel.ServiceBookingPuDData(it, latlng) else null
        }
    } else {
        null
    }

    // The reference is set after construction from the booking result's id.
    return ServiceBooking(
            workshopId = dealerDetails?.id ?: "",
            workshopName = dealerDetails?.name ?: "",
            workshopAddress = dealerDetails?.cityName ?: "",
            workshopLatLng = dealerDetails?.geoCode?.let { LatLng(it.latitude, it.longitude) },
            workshopPhoneNumber = dealerDetails?.phone ?: "",
            carId = vehicle?.vIN ?: "",
            timeslot = BookingTimeslot.fromBookingResult(timeslots!!.filterNotNull().first()),
            activities = appointmentDetails?.primaryServices?.filterNotNull()?.map { ServiceBookingActivity.fromService(it.fragments.serviceBooking2PrimaryServiceDetails) } ?: emptyList(),
            additionalActivityInfo = appointmentDetails?.customerInformation,
            serviceBookingPuDData = pickupData,
            dateAndTimeFormatter = dateAndTimeFormatter,
            serviceBookingMetaData = ServiceBookingMetaData.fromString(metadata)
    ).apply { reference = id }
}
