/*
 * Declares suspending calls for workshop service booking, each returning a Resource: workshops
 * near a location for given activities, a range check, a workshop's extended information and
 * timeslots, and the market's service activities.
 */
package com.telmeno.explore.network.clients

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.telmeno.explore.model.Workshop
import com.telmeno.explore.network.Resource
import fragment.ProductDetails
import fragment.ServiceBooking2TimeslotsForWorkshopDetails
import fragment.ServiceBooking2WorkshopDetails
import fragment.ServiceBooking2WorkshopExtension
import java.util.Date

interface WorkshopClient2 {
    /**
     * Both parts of the pair are nullable, so a success may carry neither the value nor the flag.
     */
    suspend fun checkRange(workshop: Workshop?, vin: String, address: Address?): Resource<Pair<Double?, Boolean?>>

    suspend fun getWorkshops(activities: List<String>, location: LatLng?, vin: String): Resource<List<ServiceBooking2WorkshopDetails>>

    /**
     * The payload inside the Resource is nullable, so a success may still bring no timeslots.
     */
    suspend fun getWorkshopTimeslots(workshopId: String, startDate: Date, vinNumber: String, activityIDs: List<String>, dropoffOption: String, wantsLoaner: Boolean, pickupAddress: List<String>): Resource<ServiceBooking2TimeslotsForWorkshopDetails.TimeslotsForWorkshop?>

    suspend fun getMarketServiceActivities(): Resource<List<ProductDetails>>

    /**
     * Only address has a default (null).
     */
    suspend fun getExtendedWorkshopInformation(workshopId: String, vin: String, address: Address? = null): Resource<ServiceBooking2WorkshopExtension?>
}
