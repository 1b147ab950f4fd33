package com.telmeno.explore.utils

import android.content.Context
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats dates for the backend (ISO 8601 in UTC, e.g. 2024-05-01T08:30:00Z) and for the screens.
 */
class DateAndTimeFormatter(private val context: Context) {
    fun format(date: Date): String = utc().format(date)

    // A timestamp in UTC, e.g. 2024-05-01T08:30:00Z.
    fun parseUtc(value: String): Date = utc().parse(value)!!

    // A timestamp with its offset, e.g. 2024-05-01T10:30:00+02:00.
    fun parse(value: String): Date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(value)!!

    // The start of the day a timestamp falls on, e.g. 2024-05-01 for 2024-05-01T08:30:00Z.
    fun parseCurrentDay(value: String): Date = day().parse(value.take(10))!!

    // What every timestamp on the given day begins with, e.g. "2024-05-01".
    fun formatDayPrefix(date: Date): String = day().format(date)

    fun formatTimestamp(date: Date): String = format(date)

    // Dates and times as the user reads them, in the device's locale and clock setting.
    fun is24HourFormat(): Boolean = android.text.format.DateFormat.is24HourFormat(context)

    // e.g. "1 May 2024".
    fun formatDate(date: Date): String = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(date)

    // e.g. "08:30", or "8:30 AM" on a 12-hour clock.
    fun formatTime(date: Date): String =
        SimpleDateFormat(if (is24HourFormat()) "HH:mm" else "h:mm a", Locale.getDefault()).format(date)

    // e.g. "08:30-10:00"; without an end, the start time alone, and without a start, "".
    fun formatTimeRange(separator: String, start: Date?, end: Date?): String =
        listOfNotNull(start?.let { formatTime(it) }, end?.takeIf { start != null }?.let { formatTime(it) }).joinToString(separator)

    // A distance for the screens: whole metres below a kilometre, else kilometres with one decimal.
    fun formatDistance(meters: Double): String =
        if (meters < 1000) "${Math.round(meters)} m" else String.format(Locale.getDefault(), "%.1f km", meters / 1000)

    fun formatLocalTime(time: java.time.LocalTime): String =
        java.time.format.DateTimeFormatter.ofLocalizedTime(java.time.format.FormatStyle.SHORT).withLocale(Locale.getDefault()).format(time)

    private fun day() = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    private fun utc() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
}
