/*
 * Two-state flag telling whether booking is enabled or disabled.
 */
package com.telmeno.explore.model

sealed class BookingState {
    object BookingEnabled : BookingState()
    object BookingDisabled : BookingState()
}
