package com.telmeno.explore.viewmodels

import com.telmeno.explore.R
import com.telmeno.explore.model.SolvezaTimerModel
import text.DayLabel
import text.FormattedDayLabel
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * Reflect a state of a climate timer in presentation format.
 *
 * @param time - Time of the timer
 * @param day - formatted text for which day(s) this timer is set for
 * @param enabled - Determines if the timer is interactable.
 * @param loading - Loading state of the timer.
 */
data class ClimateTimerPresentation(
    val time: LocalTime,
    val day: DayLabel,
    val active: Boolean,
    val nextUp: Boolean,
    var enabled: Boolean = true,
    var loading: Boolean = false,
) {
    companion object {
        fun from(telmenoTimer: SolvezaTimerModel): ClimateTimerPresentation? {
            val timestamp = telmenoTimer.timestamp
            // Without a timestamp there is nothing to show, so the timer gets no presentation at
            // all.
            if (null == timestamp) {
                return null
            }

            // Repeating days are shown as short names in the device locale, joined by ", ", for
            // example "Mon, Wed".
            val dayOfWeekText = if (telmenoTimer.days.isNotEmpty()) telmenoTimer.days.joinToString(transform = { d ->
                d.getDisplayName(TextStyle.SHORT, Locale.getDefault())
            }) else {
                // any timer that doesn't have an explicit day listed is for either today or tomorrow;  make note of which one
                if (timestamp > LocalTime.now()) {
                    LocalDateTime.now().dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
                } else {
                    LocalDateTime.now().plusDays(1).dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
                }
            }
            // Seconds and nanoseconds are dropped, so 07:30:45 is shown as 07:30.
            return ClimateTimerPresentation(
                LocalTime.of(timestamp.hour, timestamp.minute),
                FormattedDayLabel(
                    if (telmenoTimer.isScheduledToday()) R.string.ct_every_something_format
                    else R.string.ct_this_something_format,
                    dayOfWeekText
                ),
                telmenoTimer.isDefault(),
                telmenoTimer.isRepeating()
            )
        }
    }
}
