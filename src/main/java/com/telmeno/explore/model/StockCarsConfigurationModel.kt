/*
 * Maps the stock cars part of a market configuration into two listing URLs, one for preconfigured
 * cars and one for ready-to-order cars.
 */
package com.telmeno.explore.model

import fragment.MarketConfigurationDetails

data class StockCarsConfigurationModel(
    val preconfiguredCarListingUrl: String?,
    val readyToOrderCarListingUrl: String?,
) {
    companion object Factory {
        /**
         * Returns null when the input is null; otherwise it copies both URLs, which may themselves
         * be null.
         */
        fun fromQuery(stockCarsConfiguration: MarketConfigurationDetails.StockCarsConfiguration?) =
            stockCarsConfiguration?.run {
                StockCarsConfigurationModel(
                    preconfiguredCarListingUrl = preconfiguredCarListingUrl,
                    readyToOrderCarListingUrl = readyToOrderCarListingUrl,
                )
            }
    }
}
