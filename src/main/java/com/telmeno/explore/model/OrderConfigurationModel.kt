/*
 * Turns an order configuration into label-value items and feature models, and a null configuration
 * yields null.
 */
package com.telmeno.explore.model

import fragment.PomsOrderV2Details

class OrderConfigurationModel(
    val primaryItems: List<ListItem>?,
    val secondaryItems: List<ListItem>?,
    val features: List<OrderFeatureModel>?
) {
    companion object Factory {
        fun create(orderConfiguration: PomsOrderV2Details.Configuration?): OrderConfigurationModel? =
            orderConfiguration?.let {
                // A null dimension or specification entry, label or value makes return@create
                // abandon the whole model with null, while null features are only skipped.
                OrderConfigurationModel(
                    primaryItems = it.dimensions?.map { ListItem(it?.label ?: return@create null, it?.value ?: return@create null) },
                    secondaryItems = it.specifications?.map { ListItem(it?.label ?: return@create null, it?.value ?: return@create null) },
                    features = it.features?.mapNotNull { OrderFeatureModel.create(it) }
                )
            }
    }
}
