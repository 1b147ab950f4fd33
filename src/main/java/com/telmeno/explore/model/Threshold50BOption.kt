/*
 * TimeslotSelection and DropOffTimeState: the service booking state at order 50.
 */
package com.telmeno.explore.model

object Threshold50BOption : ServiceBookingState(50)
