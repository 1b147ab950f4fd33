/*
 * Converts a ScheduleEntry into a BatteryTimer, and the SDK's battery entity, whose start and stop
 * are minutes after midnight, into an entry dated today.
 */
package com.telmeno.explore.model

import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

fun ScheduleEntry.toBatteryTimer() : BatteryTimer {
    return BatteryTimer(
        start = this.startTime,
        end = this.endTime,
        activated = this.isValid
    )
}

fun BatteryDranoVo2.toTimeWindow() : ScheduleEntry {
    val currentTime = LocalTime.now().minute
    // For example, start 450 gives today at 07:30; values of 1440 or more wrap past midnight but
    // keep today's date.
    val startTimeM = LocalDateTime.of(LocalDate.now(), LocalTime.MIDNIGHT.plusMinutes(start.toLong()))
    val stopTimeM = LocalDateTime.of(LocalDate.now(), LocalTime.MIDNIGHT.plusMinutes(stop.toLong()))
    return BatteryTimer(
        start = startTimeM,
        end = stopTimeM,
        activated = this.isActivated
    )
}
