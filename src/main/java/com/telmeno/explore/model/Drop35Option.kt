/*
 * ServiceDate is a state at order 35 that asks timeslots for "drop", as DropOption does.
 */
package com.telmeno.explore.model

object Drop35Option : ServiceBookingState(35, "drop")
