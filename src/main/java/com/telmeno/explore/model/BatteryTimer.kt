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
     * The vehicle entity holds times as minutes since midnight, so the date part is dropped and a
     * null time becomes 0; for example, 22:30 becomes 1350.
     */
    override val entity: BatteryDranoVo2
        get() = BatteryDranoVo2(
            this.startTime?.toLocalTime()?.let { Duration.between(LocalTime.MIDNIGHT, it).toMinutes().toInt() } ?: 0,
            this.endTime?.toLocalTime()?.let { Duration.between(LocalTime.MIDNIGHT, it).toMinutes().toInt() } ?: 0,
            this.isValid
        )

    override var startTime: LocalDateTime?
        get() = start
        set(value) {start = value}
    override var endTime: LocalDateTime?
        get() = end
        set(value) {end = value}

    override fun setEnabled(enabled: Boolean) {
        this.activated = enabled
    }

    override val isValid: Boolean
        get() = this.activated

    override fun formatTime(dateAndTimeFormatter: DateAndTimeFormatter): String? {
        val formattedStartToStop: String? = this.startTime?.toLocalTime()?.let {
            dateAndTimeFormatter.formatLocalTime(
                it
            )
        }
        val formattedStopToStop: String? = this.endTime?.toLocalTime()?.let {
            dateAndTimeFormatter.formatLocalTime(
                it
            )
        }

        // Returns null unless both ends are set and the timer is activated, so a disabled timer
        // shows no time range.
        return if (formattedStartToStop != null && formattedStopToStop != null && isValid) "$formattedStartToStop - $formattedStopToStop"
        else null
    }

    override fun compareTo(other: ScheduleEntry): Int {
        val equals = (other.startTime == this.startTime)
                && (other.endTime == this.endTime)
                && (other.isValid == this.isValid)
        return if (equals) 0 else -1
    }

    /**
     * Any ScheduleEntry with the same start, end and isValid is equal, whatever its class.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ScheduleEntry) return false

        return (other.startTime == this.startTime)
                && (other.endTime == this.endTime)
                && (other.isValid == this.isValid)
    }

    /**
     * Hashes the same three values that equals compares; a null time hashes to 0.
     */
    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + isValid.hashCode()
        return result
    }

    override fun toString(): String {
        return "TelmenoBatteryTimer(startTime=$startTime, stopTime=$endTime, activated=$isValid)"
    }
}
