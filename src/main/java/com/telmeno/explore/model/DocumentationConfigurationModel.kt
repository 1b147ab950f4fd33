/*
 * Maps the documentation part of a market configuration query fragment into a flat model of four
 * nullable URLs, built through the factory below.
 */
package com.telmeno.explore.model

import fragment.MarketConfigurationDetails

data class DocumentationConfigurationModel(
    val faqUrl: String?,
    val manualBaseUrl: String?,
    val pudTermsAndConditionsUrl: String?,
    val servicebookingTermsAndConditionsUrl: String?,
) {
    companion object Factory {
        /**
         * Returns null if the configuration, its fragments or the details fragment is null;
         * otherwise each URL is copied unchanged, nulls included.
         */
        fun fromQuery(configuration: MarketConfigurationDetails.DocumentationConfiguration?) =
            configuration?.fragments?.documentationConfigurationDetails?.run {
                DocumentationConfigurationModel(
                    faqUrl = faqUrl,
                    manualBaseUrl = manualBaseUrl,
                    pudTermsAndConditionsUrl = pudTermsAndConditionsUrl,
                    servicebookingTermsAndConditionsUrl = servicebookingTermsAndConditionsUrl
                )
            }
    }
}
