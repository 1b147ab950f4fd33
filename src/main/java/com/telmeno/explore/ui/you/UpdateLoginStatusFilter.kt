/*
 * A predicate on a nullable order summary: it returns true only for EXTRAS_ORDER, and false for
 * null.
 */
package com.telmeno.explore.ui.you

import com.telmeno.explore.model.OrderSummary
import com.telmeno.explore.model.OrderType

object UpdateLoginStatusFilter : (OrderSummary?) -> Boolean {
    override operator fun invoke(orderSummary: OrderSummary?): Boolean = orderSummary?.type == OrderType.EXTRAS_ORDER

}
