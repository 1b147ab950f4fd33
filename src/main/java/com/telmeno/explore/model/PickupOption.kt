/*
 * Pickup and PickupWorkshopState: the state at order 30 that asks timeslots for "pickup".
 */
package com.telmeno.explore.model

object PickupOption : ServiceBookingState(30, "pickup")
