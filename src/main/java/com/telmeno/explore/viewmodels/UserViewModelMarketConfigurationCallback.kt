/*
 * Handles the market base configuration list loaded for a market configuration and records the
 * outcome on a UserViewModel. A non-null list is stored, matched by country code, and reported as
 * success with true; a null list publishes an error and reports false.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.model.MarketBaseConfigurationModel
import com.telmeno.explore.model.MarketConfigurationModel
import com.telmeno.explore.network.Resource

internal class UserViewModelMarketConfigurationCallback constructor(private val model: UserViewModel, private val callback: ((Boolean) -> Unit)?, private val marketConfiguration: MarketConfigurationModel) : (List<MarketBaseConfigurationModel>?) -> Unit {
    override fun invoke(cars: List<MarketBaseConfigurationModel>?) {
        if (cars != null) {
            model.marketBaseConfigurations = cars
            val pomsCountryCode = marketConfiguration.marketBaseConfiguration?.pomsCountryCode
            // If the configuration has no base configuration, the compared code is null, so only
            // an entry with a null pomsCountryCode matches. Without a match the user details state
            // is left as it was.
            val car = model.marketBaseConfigurations.firstOrNull { it.pomsCountryCode == pomsCountryCode }
            car?.run {
                val userState = car.dallefenAvailabilityModel

                if (userState != null) {
                    model.getUserDetailsState().value = userState
                }
            }
            model.getMarketConfigurationDetails().value = Resource.success(marketConfiguration)

            callback?.invoke(true)
        } else {
            model.getMarketConfigurationDetails().value = Resource.error("Error getting market details")
            callback?.invoke(false)
        }
    }
}
