/*
 * Builds a BatteryState from a charge status message by choosing a status string resource, an
 * optional info text, a low battery flag, a charging time and whether to animate. The public
 * mapper branches on the plug status. When a valid schedule exists and the car is plugged in
 * without power, or is charging on AC, it defers to chargingStatusResId. That method weighs
 * isTimeInWindow against the plug and cancel hold fields. Info text and the animation flag are
 * derived from the chosen status, so the status must be settled first.
 */
package com.telmeno.explore.ui.car

import com.telmeno.explore.R
import com.telmeno.explore.model.ScheduleEntry
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage
import diagnostics.Logger2
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.ChronoUnit

class DefaultBatteryStateMapper: BatteryStateMapper {
    /**
     * Checks whether the time of day of timeNow lies between the start and stop times, also when the window crosses midnight.
     */
    private fun isTimeInWindow(
        startTime: LocalDateTime, stopTime: LocalDateTime, timeNow: LocalDateTime
    ): Boolean {
        val day = 24 * 60
        // Start, stop and now are reduced to minutes since midnight, so their dates are ignored;
        // for example 22:00 becomes 1320.
        val startMinute = LocalTime.MIDNIGHT.until(startTime.toLocalTime(), ChronoUnit.MINUTES)
        val stopMinute = LocalTime.MIDNIGHT.until(stopTime.toLocalTime(), ChronoUnit.MINUTES)


        val nowMinute = LocalTime.MIDNIGHT.until(timeNow.toLocalTime(), ChronoUnit.MINUTES)

        var isInWindow = false

        //Check if timerNow is inside another window since we can receive like start=15 and stop=5
        if(startMinute == stopMinute) {
            // Equal start and stop count as a window covering the whole day, so any time is
            // inside.
            isInWindow = true
        }
        else if (stopMinute < startMinute) {
            // The window crosses midnight, so now is inside if it lies between the start moved
            // back a day and the stop, or between the start and the stop moved forward a day.
            // Example with start 22:00 (1320) and stop 06:00 (360): 01:00 (60) passes the first
            // test, since -120 <= 60 <= 360. 23:00 (1380) passes the second, since 1320 <= 1380 <=
            // 1800. 12:00 (720) fails both.
            isInWindow = startMinute - day <= nowMinute && nowMinute <= stopMinute || startMinute <=  nowMinute && nowMinute <= stopMinute + day
        } else {
            // Same-day window with both ends inclusive, so now equal to the stop minute is still
            // inside.
            isInWindow = startMinute <= nowMinute && nowMinute <= stopMinute
        }
        return isInWindow
    }

    /**
     * Picks the status string for a plugged in car with a schedule, from whether the reference
     * time is inside the schedule window and whether power is connected; every branch writes a log
     * line.
     */
    private fun chargingStatusResId(
        message: BatteryChargeStatusMessage, scheduleEntry: ScheduleEntry, timeNow: LocalDateTime
    ): Int {
        Logger2.log("BatteryTimerWorkaround -> Running workaround for battery timer!")

        val timerActivated = scheduleEntry.isValid()
        val startTime = scheduleEntry.startTime
        val stopTime = scheduleEntry.endTime


        // Both times must be present to test the window; otherwise the car is reported as
        // charging.
        return if (timerActivated && startTime != null && stopTime != null) {
            Logger2.log("BatteryTimerWorkaround -> Timer exists and is activated!")

            val isTimeInScheduledWindow = isTimeInWindow(startTime, stopTime, timeNow)

            val connectedWithPower =
                message.obcHandleStatus == BatteryChargeStatusMessage.ObcHandleStatus.CONNECTED_WITH_POWER
            if (!isTimeInScheduledWindow) {
                Logger2.log("BatteryTimerWorkaround -> Time now is OUTSIDE of scheduled time!")

                val allowDelayAndConnectedWithPower =
                    message.cancelHoldChargeRequest == BatteryChargeStatusMessage.CancelHoldChargeRequest.ALLOW_DELAY && connectedWithPower
                // This reduces to: connected with power and a cancel hold request other than
                // ALLOW_DELAY. Connected with power plus ALLOW_DELAY gives false and so scheduled,
                // and any status without power also gives scheduled.
                val overwrite = (!allowDelayAndConnectedWithPower || !connectedWithPower) && connectedWithPower

                if (overwrite) {
                    Logger2.log("BatteryTimerWorkaround -> BUT cancelHoldChargeRequest IS EQUAL to CANCEL_DELAY so we show CHARGING: \n ${message.cancelHoldChargeRequest} \n + ${message.obcHandleStatus}")

                    R.string.cc_batterysignal_charging
                } else {
                    Logger2.log("BatteryTimerWorkaround -> AND cancelHoldChargeRequest IS EQUAL to ALLOW_DELAY or ObcHandleStatus IS NOT EQUAL to CONNECTED_WITH_POWER so we show SCHEDULED: \n ${message.cancelHoldChargeRequest} \n ${message.obcHandleStatus}")

                    R.string.cc_batterysignal_scheduled
                }
            } else {
                // Inside the window, a car without power is reported as not charging; every call
                // from the connected-without-power branch of the public mapper lands here or in
                // scheduled.
                if (!connectedWithPower) {
                    Logger2.log("BatteryTimerWorkaround -> AND timerNow is INSIDE scheduled time BUT ObcHandleStatus IS NOT EQUAL to CONNECTED_WITH_POWER so we show SCHEDULED: \n ${message.cancelHoldChargeRequest} \n ${message.obcHandleStatus}")

                    R.string.cc_batterysignal_not_charging
                } else {
                    Logger2.log("BatteryTimerWorkaround -> Time now is INSIDE of scheduled time - showing CHARGING!")

                    R.string.cc_batterysignal_charging
                }
            }
        } else {
            Logger2.log("BatteryTimerWorkaround -> Timer either isn't activated or startTime/stopTime is null - activated: $timerActivated ; startTime: $startTime ; stopTime: $stopTime - showing CHARGING!")

            // Return R.string.cc_batterysignal_charging by default
            R.string.cc_batterysignal_charging
        }
    }

    override fun getBatteryStateFromBatteryChargeStatusMessage(
        message: BatteryChargeStatusMessage,
        scheduleEntry: ScheduleEntry?,
        timeNow: LocalDateTime
    ): BatteryState {
        // A charge level of 10 or less counts as low, so 10 is low and 11 is not; the flag is
        // cleared again further down when the animation shows.
        var isLowBattery = message.batteryChargeLevel <= 10
        var chargingTime: Int? = null
        val chargingStatusResId = when (message.obcHandleStatus) {
            // Car disconnected
            BatteryChargeStatusMessage.ObcHandleStatus.DISCONNECTED -> if (isLowBattery) {
                R.string.cc_batterysignal_low
            } else {
                R.string.cc_batterysignal_only_level
            }
            // Car connected
            BatteryChargeStatusMessage.ObcHandleStatus.CONNECTED_WITHOUT_POWER,
            BatteryChargeStatusMessage.ObcHandleStatus.POWER_AVAILABLE_BUT_NOT_ACTIVATED -> {
                // With a valid schedule the window decides between scheduled and not charging,
                // since power is not connected in this branch.
                if (scheduleEntry != null && scheduleEntry.isValid()) {
                    chargingStatusResId(message, scheduleEntry, timeNow)
                } else {
                    R.string.cc_batterysignal_not_charging
                }
            }
            BatteryChargeStatusMessage.ObcHandleStatus.CONNECTED_WITH_POWER -> {
                // A zero estimate means done, and it is checked before the schedule, so a finished
                // car never shows scheduled.
                if (message.estimatedChargingTime == 0) {
                    R.string.cc_batterysignal_done //Done status - animation doesn't move
                } else if (scheduleEntry != null && scheduleEntry.isValid()) {
                    // Only AC charging types take the remaining time from the schedule's end time
                    // and run the window check; other types keep the message's estimate and show
                    // charging.
                    if (message.chargingType == BatteryChargeStatusMessage.ChargingType.SINGLE_PHASE_AC || message.chargingType == BatteryChargeStatusMessage.ChargingType.THREE_PHASE_AC) {
                        // Use endTime if available and fall back to now plus the estimated charging time if not
                        val stop =
                            scheduleEntry.endTime?.toLocalTime() ?: LocalTime.now()
                                .plusMinutes(
                                    message.estimatedChargingTime.toLong()
                                )
                        // This is measured from the current clock, not from timeNow. An end time
                        // earlier in the day than now is taken as falling on the next day.
                        // Example: end 23:00 at 21:30 gives 90, then 91.
                        chargingTime = LocalTime.now().until(stop, ChronoUnit.MINUTES).toInt()
                        if (chargingTime < 0) {
                            chargingTime += 24 * 60
                        }
                        // A result of zero stays zero rather than becoming one.
                        if (chargingTime > 0) {
                            chargingTime += 1
                        }

                        // Power is connected here, so the window and the cancel hold request
                        // choose between charging and scheduled.
                        chargingStatusResId(message, scheduleEntry, timeNow)
                    } else {
                        chargingTime = message.estimatedChargingTime

                        R.string.cc_batterysignal_charging
                    }
                } else {
                    chargingTime = message.estimatedChargingTime

                    R.string.cc_batterysignal_charging
                }
            }
            BatteryChargeStatusMessage.ObcHandleStatus.FAULT -> R.string.cc_batterysignal_error_charging
            // Status we don't handle specifics for
            BatteryChargeStatusMessage.ObcHandleStatus.UNSPECIFIED,
            BatteryChargeStatusMessage.ObcHandleStatus.INIT -> R.string.cc_batterysignal_only_level
        }

        // A car connected without power gets a check power hint unless its status is scheduled; a
        // fault gets a reconnect hint.
        var infoTextResId: Int? = when (message.obcHandleStatus) {
            BatteryChargeStatusMessage.ObcHandleStatus.CONNECTED_WITHOUT_POWER,
            BatteryChargeStatusMessage.ObcHandleStatus.POWER_AVAILABLE_BUT_NOT_ACTIVATED -> if (chargingStatusResId != R.string.cc_batterysignal_scheduled) {
                R.string.cc_batterysignal_check_power
            } else {
                null
            }
            BatteryChargeStatusMessage.ObcHandleStatus.FAULT -> R.string.cc_batterysignal_reconnect
            // Nothing specific to show
            else -> null
        }

        // Animation needs charging with power, a positive estimate and a status other than
        // scheduled, so done and schedule-held states stay still.
        val showAnimation =
            message.obcHandleStatus == BatteryChargeStatusMessage.ObcHandleStatus.CONNECTED_WITH_POWER && message.estimatedChargingTime > 0 && chargingStatusResId != R.string.cc_batterysignal_scheduled

        // Don't show the charging warning if the animation is showing
        isLowBattery = isLowBattery && !showAnimation

        // Branches that left chargingTime null fall back to the message's estimate.
        val chargingTimeEstimate = chargingTime ?: message.estimatedChargingTime

        return BatteryState(
            infoTextResId,
            chargingStatusResId,
            isLowBattery,
            message.batteryChargeLevel,
            message.estimatedDistanceToEmptyMiles,
            message.estimatedDistanceToEmptyKm,
            chargingTimeEstimate,
            showAnimation
        )
    }
}
