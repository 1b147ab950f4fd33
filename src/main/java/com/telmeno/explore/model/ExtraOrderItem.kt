/*
 * Pairs an order id and currency with one optional extra of that order.
 */
package com.telmeno.explore.model

data class ExtraOrderItem(
    val orderId: String,
    val currency: String,
    val extra: OrderExtra?
)
