/*
 * DropOff and DropOffInitialState: the service booking state at order 30.
 */
package com.telmeno.explore.model

object Threshold30Option : ServiceBookingState(30)
