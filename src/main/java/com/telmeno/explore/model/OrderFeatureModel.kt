/*
 * Holds a feature's display type and title, both nullable. A null feature gives a null model,
 * which OrderConfigurationModel drops from its list.
 */
package com.telmeno.explore.model

import fragment.PomsOrderV2Details

data class OrderFeatureModel(
    val displayType: String?,
    val title: String?
) {
    companion object Factory {
        fun create(orderFeature: PomsOrderV2Details.Feature?): OrderFeatureModel? =
            orderFeature?.let {
                OrderFeatureModel(
                    displayType = it.displayType,
                    title = it.title
                )
            }
    }
}
