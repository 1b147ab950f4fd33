/*
 * Wraps another OrderSummary comparator. Only when that comparator returns 0 does it order by
 * statusLabel, ascending, where compareValues puts a null label first. For example, a tie with
 * labels "A" and "B" returns a negative value.
 */
package com.telmeno.explore.ui.you

import com.telmeno.explore.model.OrderSummary

class NameTieBreakComparator(private val comparator: Comparator<OrderSummary>) :
    Comparator<OrderSummary> {

    override fun compare(o1: OrderSummary?, o2: OrderSummary?): Int {
        val orderTypeDiff = comparator.compare(o1, o2)
        return if (orderTypeDiff == 0) {
            compareValues(o1?.statusLabel, o2?.statusLabel)
        } else {
            orderTypeDiff
        }
    }
}
