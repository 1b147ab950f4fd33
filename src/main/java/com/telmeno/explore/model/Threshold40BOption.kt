/*
 * PickupDate and PickupDateState: the service booking state at order 40.
 */
package com.telmeno.explore.model

object Threshold40BOption : ServiceBookingState(40)
