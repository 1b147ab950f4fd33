/*
 * Fetches the car model details as one Resource-wrapped list.
 */
package com.telmeno.explore.network.clients

import com.telmeno.explore.network.Resource
import fragment.CarModelDetails

interface CarModelDetailsClient {
    suspend fun fetchCarModelDetails(): Resource<List<CarModelDetails>>
}
