/*
 * Sorts summaries by type, ascending; a null summary or null type comes first.
 */
package com.telmeno.explore.ui.you

import com.telmeno.explore.model.OrderSummary

val orderTypeComparator = Comparator<OrderSummary> { o1, o2 -> compareValues(o1?.type, o2?.type) }
