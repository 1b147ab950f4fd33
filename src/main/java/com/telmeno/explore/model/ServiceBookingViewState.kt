package com.telmeno.explore.model

/**
 * show maps each booking state to the sections displayed for it.
 */
data class ServiceBookingViewState (
    val states: Set<ServiceBookingState>,
    val show: (ServiceBookingState) -> List<SectionState>
)
