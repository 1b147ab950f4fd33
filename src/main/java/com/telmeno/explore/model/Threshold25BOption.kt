/*
 * Service booking state at order 25, one of several states at that order.
 */
package com.telmeno.explore.model

object Threshold25BOption : ServiceBookingState(25)
