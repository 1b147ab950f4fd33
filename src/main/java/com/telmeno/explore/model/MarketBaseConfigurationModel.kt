package com.telmeno.explore.model

import fragment.MarketBaseConfigurationDetails

data class MarketBaseConfigurationModel(
        val pomsCountryCode: String?,
        val dallefenAvailabilityModel: DallefenAvailabilityModel?,
        val serviceBookingConfiguration: ServiceBookingConfigurationModel?
) {

    companion object Factory {

        /**
         * Returns null when the fragment is null. Otherwise copies the country code and converts
         * the dallefen and service booking parts, either of which may be null.
         */
        fun create(marketBaseConfigurationFragment: MarketBaseConfigurationDetails?): MarketBaseConfigurationModel? {
            return marketBaseConfigurationFragment?.let {
                MarketBaseConfigurationModel(
                        it.pomsCountryCode,
                        it.dallefenConfiguration?.toModel(),
                        ServiceBookingConfigurationModel.fromDetails(it.serviceBookingConfiguration)
                )
            }
        }

    }
}
