/*
 * Wraps the contact part of the market configuration, holding only an assistance phone number,
 * which may itself be null.
 */
package com.telmeno.explore.model

import fragment.MarketConfigurationDetails

data class ContactConfigurationModel(
        val assistancePhone: String?
) {

    companion object Factory {
        fun create(
                contactConfiguration: MarketConfigurationDetails.ContactConfiguration?
        ): ContactConfigurationModel? {
            // A null contact configuration yields a null model rather than a model with a null
            // phone.
            return contactConfiguration?.let { contactConfiguration ->
                ContactConfigurationModel(
                        assistancePhone = contactConfiguration.assistancePhone
                )
            }
        }
    }
}
