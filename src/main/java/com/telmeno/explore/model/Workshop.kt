/*
 * Models a service workshop built from a workshop fragment and enriched in place by an extension.
 * fromWorkshopDetails fills fields with fallbacks, and applyExtension passes each capability
 * through a handler chain and reads pickup settings, mutating the var flags and returning this.
 */
package com.telmeno.explore.model

import com.google.android.gms.maps.model.LatLng
import com.telmeno.explore.utils.DateAndTimeFormatter
import app.dates.parseDate
import fragment.ServiceBooking2WorkshopDetails
import fragment.ServiceBooking2WorkshopExtension
import java.util.Date

data class Workshop(
    val workshopId: String,
    val name: String,
    val address: String,
    val phoneNumber: String,
    val location: LatLng?,
    val distanceToInMeters: Double,
    private val nextAvailableTimeslotStart: String,
    private val dateAndTimeFormatter: DateAndTimeFormatter,
    var supportsPickupAndDelivery: Boolean = true,
    var providesLoaner: Boolean = false,
    var returnsPickupTimes: Boolean = false,
    var maxDistance: Double? = 241.4,
) {
    companion object {
        fun fromWorkshopDetails(
            workshopDetails: ServiceBooking2WorkshopDetails,
            dateAndTimeFormatter: DateAndTimeFormatter
        ): Workshop {
            return Workshop(
                workshopDetails.id,
                workshopDetails.name,
                workshopDetails.addressLines?.joinToString(", ") ?: "",
                workshopDetails.phone ?: "",
                LatLng(workshopDetails.geoCode.latitude, workshopDetails.geoCode.longitude),
                workshopDetails.distanceTo ?: 0.0,
                workshopDetails.nextAvailableTimeslot?.fragments?.serviceBooking2TimeslotDetails?.startTimestamp
                    as String? ?: "",
                dateAndTimeFormatter
            )
        }
    }

    /**
     * An empty start string, which fromWorkshopDetails uses for a missing timeslot, gives null
     * instead of parsing.
     */
    val nextAvailableTimeslot: Date? =
        if (nextAvailableTimeslotStart.isNotEmpty()) nextAvailableTimeslotStart.parseDate(dateAndTimeFormatter)
        else null

    /**
     * The chain runs the birdseye handler first, then the loaner delegate.
     */
    private val capabilityHandler: BirdseyeCapabilityHandler = BirdseyeCapabilityHandler(
        LoanerCapabilityDelegate()
    )

    fun applyExtension(extension: ServiceBooking2WorkshopExtension): Workshop {
        extension.capabilities?.forEach {
            capabilityHandler.handle(it.fragments.serviceBooking2CapabilitiesDetails, this)
        }

        // Without pickup-delivery details the flags keep their values; with them a null
        // maxDistance resets to 241.4, and availability needs available to be exactly true.
        extension.pickupDelivery?.fragments?.serviceBooking2PickupDeliveryDetails?.let {
            maxDistance = it.maxDistance ?: 241.4
            supportsPickupAndDelivery = it.available == true
        }

        return this
    }
}
