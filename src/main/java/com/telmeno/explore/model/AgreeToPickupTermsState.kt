/*
 * Input of the service booking flow with id AGREE_TO_PICKUP_TERMS.
 */
package com.telmeno.explore.model

object AgreeToPickupTermsState : ServiceBookingInput("AGREE_TO_PICKUP_TERMS")
