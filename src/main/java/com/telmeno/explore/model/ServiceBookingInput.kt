package com.telmeno.explore.model

/**
 * Base item for the inputs that move a [ServiceBookingState] on
 * */
sealed class ServiceBookingInput(
        val id: String
)
