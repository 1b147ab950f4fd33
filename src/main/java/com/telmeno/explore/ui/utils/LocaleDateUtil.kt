/*
 * Converts a LocalTime to and from the separate digits and AM/PM choice of a time picker.
 * splitTime reads the hour on either a 12-hour clock (1 to 12) or a 24-hour clock, and pads the
 * hour and the minute to two digit strings each. createLocalTimeFrom12Hour maps a 12-hour value to
 * 24-hour through to24Hour and returns null when the result is out of range. The class keeps no
 * state.
 */
package com.telmeno.explore.ui.utils

import java.time.DateTimeException
import java.time.LocalTime
import java.time.temporal.ChronoField

class LocaleDateUtil {

    enum class HourFormat { AM, PM }
    data class TimeFraction(val hour1: String, val hour2: String, val minute1: String, val minute2: String)

    /**
     * Only 12 AM and 1 to 11 PM change: 12 AM becomes 0 and 3 PM becomes 15, while 12 PM stays 12.
     */
    private fun to24Hour(hour: Int, format: HourFormat) =
        when (format) {
            HourFormat.AM -> if (hour == 12) hour - 12 else hour
            HourFormat.PM -> if (hour in 1..11) hour + 12 else hour
        }

    private fun splitDigits(value: Int): List<String> = value.toString().toCharArray().map { it.toString() }

    fun splitTime(localTime: LocalTime, use12Hour: Boolean): TimeFraction {
        // A single digit gets a leading "0", so 7 becomes "0" and "7". Midnight in 12-hour mode
        // reads as 12.
        val (hour1, hour2) = if (use12Hour) {
            splitDigits(localTime.getLong(ChronoField.CLOCK_HOUR_OF_AMPM).toInt())
        } else {
            splitDigits(localTime.hour)
        }.let {
            (if (it.size < 2) "0" else it.first()) to it.last()
        }

        val (minute1, minute2) = splitDigits(localTime.minute).let {
            (if (it.size < 2) "0" else it.first()) to it.last()
        }

        return TimeFraction(hour1, hour2, minute1, minute2)
    }

    /**
     * AMPM_OF_DAY is 0 before noon and 1 from noon on.
     */
    fun getHourFormat(localTime: LocalTime): HourFormat =
        when (localTime.getLong(ChronoField.AMPM_OF_DAY)) {
            0L -> HourFormat.AM
            1L -> HourFormat.PM
            else -> throw RuntimeException("Could not get AM/PM from ${localTime.getLong(ChronoField.AMPM_OF_DAY)}")
        }

    /**
     * An hour outside 0..23 or a minute outside 0..59 gives null instead of an exception.
     */
    fun createLocalTime(hour: Int, minute: Int) =
        try {
            LocalTime.of(hour, minute)
        } catch (e: DateTimeException) {
            null
        }

    fun createLocalTimeFrom12Hour(hour: Int, minute: Int, hourFormat: HourFormat) =
        if (hour > 12) {
            null
        } else {
            createLocalTime(to24Hour(hour, hourFormat), minute)
        }
}
