/*
 * Holds one battery schedule window as optional start and end date-times plus an activation flag,
 * and turns it into the SDK's BatteryDranoVo2 entity by counting minutes since midnight. Only the
 * time-of-day part of each date-time is used when sending or formatting, so the date is dropped.
 * Equality, hashing and compareTo all look at start, end and the activation flag, and compareTo
 * only tells equal (0) from different (-1), giving no ordering.
 */
package com.telmeno.explore.model

import com.telmeno.explore.utils.DateAndTimeFormatter
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime

class BatteryTimer (
    private var start: LocalDateTime? = null,
    private var end: LocalDateTime? = null,
    private var activated: Boolean
) : ScheduleEntry {

    /**
     * A missing start or end is sent as 0 minutes; for example, 07:30 becomes 450.
     */
    override fun getEntity() = BatteryDranoVo2(
            this.start?.toLocalTime()?.let { Duration.between(LocalTime.MIDNIGHT, it).toMinutes().toInt() } ?: 0,
            this.end?.toLocalTime()?.let { Duration.between(LocalTime.MIDNIGHT, it).toMinutes().toInt() } ?: 0,
            this.activated
        )

    override fun getStartTime() = start

    override fun setStartTime(startTime: LocalDateTime?) {
        start = startTime
    }

    override fun getEndTime() = end

    override fun setEndTime(endTime: LocalDateTime?) {
        end = endTime
    }

    override fun setEnabled(enabled: Boolean) {
        this.activated = enabled
    }

    override fun isValid() = this.activated

    /**
     * Returns a range only when both times exist and the timer is activated, so an inactive timer
     * formats as null.
     */
    override fun formatTime(dateAndTimeFormatter: DateAndTimeFormatter): String? {
        val formattedStartToStop: String? = this.start?.toLocalTime()?.let {
            dateAndTimeFormatter.formatLocalTime(
                it
            )
        }
        val formattedStopToStop: String? = this.end?.toLocalTime()?.let {
            dateAndTimeFormatter.formatLocalTime(
                it
            )
        }

        return if (formattedStartToStop != null && formattedStopToStop != null && activated) "$formattedStartToStop - $formattedStopToStop"
        else null
    }

    override fun compareTo(other: ScheduleEntry): Int {
        val equals = (other.startTime == this.start)
                && (other.endTime == this.end)
                && (other.isValid == this.activated)
        return if (equals) 0 else -1
    }

    override fun equals(other: Any?): Boolean {
        // Any ScheduleEntry can match, not only a BatteryTimer, since the comparison goes through
        // startTime, endTime and isValid.
        if (other !is ScheduleEntry) return false

        return (other.startTime == this.start)
                && (other.endTime == this.end)
                && (other.isValid == this.activated)
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so missing times hash without
        // throwing.
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + activated.hashCode()
        return result
    }

    override fun toString(): String {
        return "TelmenoBatteryTimer(startTime=$start, stopTime=$end, activated=$activated)"
    }
}
