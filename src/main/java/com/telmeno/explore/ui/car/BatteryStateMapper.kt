/*
 * Declares the contract that turns a charge status message, an optional charging schedule and a
 * reference time into a BatteryState for display.
 */
package com.telmeno.explore.ui.car

import com.telmeno.explore.model.ScheduleEntry
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage
import java.time.LocalDateTime

interface BatteryStateMapper {
    fun getBatteryStateFromBatteryChargeStatusMessage(
        message: BatteryChargeStatusMessage,
        scheduleEntry: ScheduleEntry? = null,
        timeNow: LocalDateTime = LocalDateTime.now()
    ): BatteryState
}
