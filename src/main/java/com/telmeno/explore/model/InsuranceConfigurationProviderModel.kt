/*
 * Builds a provider model from the provider's insurance details fragment, and returns null when
 * the provider, its fragments or that fragment is null.
 */
package com.telmeno.explore.model

import fragment.MarketConfigurationDetails

data class InsuranceConfigurationProviderModel(val name: String, private val type: String?, val url: String) {
	companion object {
		fun fromProvider(provider: MarketConfigurationDetails.Provider?): InsuranceConfigurationProviderModel? =
			provider?.fragments?.insuranceProviderDetails?.run {
				InsuranceConfigurationProviderModel(name, type, url)
			}
	}
}
