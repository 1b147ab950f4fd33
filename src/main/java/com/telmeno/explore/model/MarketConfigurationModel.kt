/*
 * Builds the app-side market configuration from the fetched market configuration fragment. The
 * market code and importer flag are copied directly. Each sub-configuration is handed to its own
 * model factory, which receives the matching, possibly null, part of the fragment. Only the two
 * copied fields are non-null, and every sub-configuration field is nullable.
 */
package com.telmeno.explore.model

import fragment.MarketConfigurationDetails

data class MarketConfigurationModel(
        val marketCode: String,
        val importerMarket: Boolean,
        val salesforceChatConfiguration: SalesforceChatConfigurationModel?,
        val marketBaseConfiguration: MarketBaseConfigurationModel?,
        val stockCarsConfiguration: StockCarsConfigurationModel?,
        val contactConfiguration: ContactConfigurationModel?,
        val webshopConfiguration: WebshopConfigurationModel?,
        val insuranceConfiguration: InsuranceConfigurationModel?,
        val documentationConfiguration: DocumentationConfigurationModel?,
        val spacesConfiguration: SpacesConfigurationModel?
) {
    companion object Factory {
        /**
         * Takes a non-null fragment, so unlike the sub-model factories it always returns a model.
         */
        fun create(marketConfigurationDetails: MarketConfigurationDetails): MarketConfigurationModel {
            // The base configuration is first unwrapped through fragments, and a missing wrapper
            // passes null to MarketBaseConfigurationModel.create, which then returns null.
            return MarketConfigurationModel(
                    marketCode = marketConfigurationDetails.marketCode,
                    importerMarket = marketConfigurationDetails.importerMarket,
                    salesforceChatConfiguration = SalesforceChatConfigurationModel.fromMarketConfiguration(marketConfigurationDetails.salesforceChatConfiguration),
                    marketBaseConfiguration = MarketBaseConfigurationModel.create(marketConfigurationDetails.marketBaseConfiguration?.fragments?.marketBaseConfigurationDetails),
                    stockCarsConfiguration = StockCarsConfigurationModel.fromQuery(marketConfigurationDetails.stockCarsConfiguration),
                    contactConfiguration = ContactConfigurationModel.create(marketConfigurationDetails.contactConfiguration),
                    webshopConfiguration = WebshopConfigurationModel.fromDetails(marketConfigurationDetails.webshopConfiguration),
                    insuranceConfiguration = InsuranceConfigurationModel.fromConfiguration(marketConfigurationDetails.insuranceConfiguration),
                    documentationConfiguration = DocumentationConfigurationModel.fromQuery(marketConfigurationDetails.documentationConfiguration),
                    spacesConfiguration = SpacesConfigurationModel.fromQuery(marketConfigurationDetails.spacesConfiguration)
            )
        }
    }
}
