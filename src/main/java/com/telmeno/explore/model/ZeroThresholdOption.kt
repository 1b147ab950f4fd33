/*
 * Start: the service booking state at order 0 of the flow.
 */
package com.telmeno.explore.model

object ZeroThresholdOption : ServiceBookingState(0)
