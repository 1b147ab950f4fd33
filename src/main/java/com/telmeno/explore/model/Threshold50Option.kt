/*
 * PickupTime and PickupTimeState: the service booking state at order 50.
 */
package com.telmeno.explore.model

object Threshold50Option : ServiceBookingState(50)
