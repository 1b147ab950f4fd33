/*
 * ServiceTime and DropOffWorkshopState: the state at order 30 that asks timeslots for "drop".
 */
package com.telmeno.explore.model

object DropOption : ServiceBookingState(30, "drop")
