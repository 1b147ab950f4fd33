/*
 * WorkshopWithoutPickup: the state at order 15 that asks timeslots for "servicepoint-no-pickup".
 */
package com.telmeno.explore.model

object ServicePointNoPickupOption : ServiceBookingState(15, "servicepoint-no-pickup")
