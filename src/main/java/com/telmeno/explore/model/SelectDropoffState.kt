/*
 * Proceed: the service booking input with id SELECT_DROPOFF.
 */
package com.telmeno.explore.model

object SelectDropoffState : ServiceBookingInput("SELECT_DROPOFF")
