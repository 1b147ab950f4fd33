/*
 * Fetches the car model list with a GraphQL query on the IO dispatcher and turns the raw network
 * response into a resource holding a list of detail fragments. Request timing is recorded only
 * when the call succeeds. On any other status, the network message is logged and passed on.
 */
package com.telmeno.explore.network.clients

import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.network.Resource
import diagnostics.Logger2
import fragment.CarModelDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prefs.PreferencesStore
import unnamed.CarModelsQuery

class BuyClient(
        val client: NetworkClient,
        val statisticsManager: StatisticsManager,
        sharedPrefsManager: PreferencesStore
) : CarModelDetailsClient {
    companion object {
    }

    override suspend fun fetchCarModelDetails(): Resource<List<CarModelDetails>> {
        val query = CarModelsQuery()
        return withContext(Dispatchers.IO) {
            // The timing covers only the network call. Failed requests report no timing.
            val startTime = System.currentTimeMillis()
            val buyRes = client.getApolloData(query)
            when(buyRes.status) {
                Resource.Status.SUCCESS -> {
                    val timing = System.currentTimeMillis() - startTime
                    statisticsManager?.trackGraphQlTiming("fetch_car_models", timing)
                    // If data, cars or carModels is missing, the chain gives null. That null
                    // becomes an empty list below, so a success never carries a null list.
                    val fragments = (buyRes.data as CarModelsQuery.Data?)?.cars?.carModels?.map { carModel ->
                        carModel.fragments.carModelDetails
                    }
                    Resource.success(fragments ?: listOf())
                }
                else -> {
                    Logger2.log("getCarModels problems: ${buyRes.message}")
                    // The error keeps the network message but drops any returned data.
                    Resource.error(buyRes.message, null)
                }
            }
        }
    }
}
