/*
 * Wraps another OrderSummary comparator. Only on a tie does it order by state, passing the
 * arguments to compareValues swapped, so a null state sorts last.
 */
package com.telmeno.explore.ui.you

import com.telmeno.explore.model.OrderSummary

class StateTieBreakComparator(private val comparator: Comparator<OrderSummary>) :
    Comparator<OrderSummary> {

    override fun compare(o1: OrderSummary?, o2: OrderSummary?): Int {
        val nameDiff = comparator.compare(o1, o2)
        return if (nameDiff == 0) {
            // states are ordered descending
            compareValues(o2?.state, o1?.state)
        } else {
            nameDiff
        }
    }
}
