/*
 * Maps a market's insurance configuration to a model: a null configuration gives null, null
 * providers stay null, and providers that map to null are dropped.
 */
package com.telmeno.explore.model

import fragment.MarketConfigurationDetails

data class InsuranceConfigurationModel(val providers: List<InsuranceConfigurationProviderModel>?) {
	companion object {
		fun fromConfiguration(configuration: MarketConfigurationDetails.InsuranceConfiguration?): InsuranceConfigurationModel? =
			configuration?.run {
				InsuranceConfigurationModel(
					providers = providers?.mapNotNull(InsuranceConfigurationProviderModel.Companion::fromProvider))
			}
	}
}
