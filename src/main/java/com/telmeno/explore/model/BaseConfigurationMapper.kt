/*
 * Copies the two availability flags of a market's configuration fragment, in order, into a
 * DallefenAvailabilityModel.
 */
package com.telmeno.explore.model

import fragment.MarketBaseConfigurationDetails

fun MarketBaseConfigurationDetails.DallefenConfiguration.toModel(): DallefenAvailabilityModel {
    return DallefenAvailabilityModel(
        this.dallefenEnabled,
        this.pakEnabled,
    )
}
