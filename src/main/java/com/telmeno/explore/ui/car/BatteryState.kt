/*
 * Immutable holder of battery display values: charge level, charging flags, two nullable Int text
 * fields and range in two units.
 */
package com.telmeno.explore.ui.car

data class BatteryState(
        val infoText: Int?,
        val statusText: Int?,
        val showIsLow: Boolean,
        val chargeLevel: Double,
        val estimatedDistanceToEmptyMiles: Double,
        val estimatedDistanceToEmptyKm: Int,
        val estimatedChargingTime: Int,
        val charging: Boolean
)
