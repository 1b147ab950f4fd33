/*
 * PickupAddressRange and PickupAddressState: the state at order 25 that asks timeslots for
 * "pickup-address-in-range".
 */
package com.telmeno.explore.model

object PickupAddressInRangeOption : ServiceBookingState(25, "pickup-address-in-range")
