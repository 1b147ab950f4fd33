/*
 * Holds one extra attached to an order, created from a query fragment by the factory below.
 */
package com.telmeno.explore.model

import fragment.PomsOrderV2Details

class OrderExtra(
    val name: String?,
    val id: String?,
    val amount: Double?,
    val currency: String?
) {
    companion object Factory {
        /**
         * A null fragment gives null, which lets callers drop missing extras with mapNotNull.
         */
        fun fromQuery(extra: PomsOrderV2Details.Extra?) =
            extra?.run {
                OrderExtra(
                    name = quantity,
                    id = title,
                    amount = totalPrice,
                    currency = media?.url
                )
            }
    }
}
