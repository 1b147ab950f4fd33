/*
 * BookingCreated: the service booking input with id PERFORM_BOOKING.
 */
package com.telmeno.explore.model

object PerformBookingState : ServiceBookingInput("PERFORM_BOOKING")
