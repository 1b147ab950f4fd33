/*
 * Asks the service booking client which VINs have bookable slots for the given pairs and merges
 * each answer into the caller's map. It then publishes the whole map, including earlier entries,
 * as success. Any throwable publishes its message as an error instead.
 */
package com.telmeno.explore.viewmodels

import androidx.lifecycle.MutableLiveData
import com.telmeno.explore.network.Resource

internal suspend fun UserViewModel.checkVinsThatCanUseServiceBooking(ordersToCheck: List<Pair<String, String>>, serviceBookingCanUseVins: MutableLiveData<Resource<Map<String, Boolean>>>, mapOfCarsThatMayUseServiceBooking: MutableMap<String, Boolean>) {
    try {
        val checkedVins = getServiceBookingClient().checkSlotAvailability(ordersToCheck)
        checkedVins.forEach { mapOfCarsThatMayUseServiceBooking[it.key] = it.value }
        serviceBookingCanUseVins.value = Resource.success(mapOfCarsThatMayUseServiceBooking)
    } catch (e: Throwable) {
        serviceBookingCanUseVins.value = Resource.error<Map<String, Boolean>>(e.message)
    }
}
