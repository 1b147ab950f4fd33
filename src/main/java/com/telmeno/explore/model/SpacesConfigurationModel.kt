/*
 * Maps the spaces part of a market configuration into a check-in flag and a legal URL.
 */
package com.telmeno.explore.model

import fragment.MarketConfigurationDetails

data class SpacesConfigurationModel(
    val checkInEnabled: Boolean,
    val legalUrl: String?,
) {
    companion object Factory {
        /**
         * Null input gives null; otherwise both values are copied unchanged.
         */
        fun fromQuery(spacesConfiguration: MarketConfigurationDetails.SpacesConfiguration?) =
            spacesConfiguration?.run {
                SpacesConfigurationModel(
                    checkInEnabled = checkInEnabled,
                    legalUrl = legalUrl
                )
            }
    }
}
