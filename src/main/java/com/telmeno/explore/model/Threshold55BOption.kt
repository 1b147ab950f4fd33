/*
 * PickupAgreed: the service booking state at order 55 of the flow.
 */
package com.telmeno.explore.model

object Threshold55BOption : ServiceBookingState(55)
