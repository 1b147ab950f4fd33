/*
 * A single shared booking input whose only data is ENTER_ADDITIONAL_INFO.
 */
package com.telmeno.explore.model

object EnterAdditionalInfoState : ServiceBookingInput("ENTER_ADDITIONAL_INFO")
