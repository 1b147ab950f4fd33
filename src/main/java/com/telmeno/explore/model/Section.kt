/*
 * Declares nine sections; declaration order fixes each constant's ordinal.
 */
package com.telmeno.explore.model

enum class Section {
    ServiceActivity,
    ServicePoint,
    DropOff,
    PickupAndDelivery,
    PickupSelected,
    DateSlot,
    TimeSlot,
    Agreement,
    Confirmation,
}
