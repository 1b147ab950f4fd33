/*
 * Pairs a set of states with a function giving the sections each state shows.
 */
package com.telmeno.explore.model

data class ServiceBookingViewState<S> (
    val states: Set<S>,
    val show: (S) -> List<SectionState>
)
