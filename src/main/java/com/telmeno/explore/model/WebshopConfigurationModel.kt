/*
 * Copies the two webshop URLs from a market configuration fragment into a model, returning null
 * when the fragment itself is null, while each URL may still be null on its own.
 */
package com.telmeno.explore.model

import fragment.MarketConfigurationDetails

data class WebshopConfigurationModel(
    val extrasWebshopUrl: String?,
    val additionalsWebshopUrl: String?
) {
    companion object {
        fun fromDetails(configuration: MarketConfigurationDetails.WebshopConfiguration?): WebshopConfigurationModel? {
            return configuration?.let {
                WebshopConfigurationModel(
                    extrasWebshopUrl = configuration.extrasWebshopUrl,
                    additionalsWebshopUrl = configuration.additionalsWebshopUrl
                )
            }
        }
    }
}
