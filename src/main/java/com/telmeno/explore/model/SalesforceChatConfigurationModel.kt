/*
 * Copies a market's Salesforce chat settings into a plain data class, field for field, so callers
 * get equals, copy and toString from the data class.
 */
package com.telmeno.explore.model

import fragment.MarketConfigurationDetails

data class SalesforceChatConfigurationModel(
    val organisationId: String?,
    val buttonId: String?,
    val deploymentId: String?,
    val liveAgentPod: String?,
    val caseRecordType: String?,
    val accountRecordType: String?,
    val countryCode: String?,
    val languageCode: String?,
    val version: String?,
) {
    companion object {
        fun fromMarketConfiguration(
            configuration: MarketConfigurationDetails.SalesforceChatConfiguration?
        ): SalesforceChatConfigurationModel? {
            // A null configuration yields a null model; otherwise every field is copied as is,
            // nulls included, in declaration order.
            configuration ?: return null
            return SalesforceChatConfigurationModel(
                configuration.organisationId,
                configuration.buttonId,
                configuration.deploymentId,
                configuration.liveAgentPod,
                configuration.caseRecordType,
                configuration.accountRecordType,
                configuration.countryCode,
                configuration.languageCode,
                configuration.version
            )
        }
    }
}
