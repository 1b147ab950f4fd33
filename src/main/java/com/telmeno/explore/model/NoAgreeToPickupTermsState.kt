/*
 * Input of the service booking flow with id NO_AGREE_TO_PICKUP_TERMS.
 */
package com.telmeno.explore.model

object NoAgreeToPickupTermsState : ServiceBookingInput("NO_AGREE_TO_PICKUP_TERMS")
