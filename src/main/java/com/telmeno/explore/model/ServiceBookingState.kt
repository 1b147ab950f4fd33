package com.telmeno.explore.model

/**
 * A state of the service booking flow.
 *
 * [order] says how far into the flow the state lies
 * [dropoffOption] is the drop-off option that timeslots are asked for in this state
 * [acceptedInputs] are the only inputs the state listens to, when not empty
 *
 * All states of the flow inherit this class
 * */
sealed class ServiceBookingState(
        val order: Int,
        val dropoffOption: String = "",
        var acceptedInputs: List<ServiceBookingInput> = emptyList()
)
