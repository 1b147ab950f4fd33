/*
 * Booking state at order 25; timeslots are asked for "choose-pickup-address-auto-select".
 */
package com.telmeno.explore.model

object ChoosePickupAutoSelectOption : ServiceBookingState(25, "choose-pickup-address-auto-select")
