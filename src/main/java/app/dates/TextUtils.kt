/*
 * String extensions that fill numbered placeholders, parse date strings through a supplied
 * formatter, and check that a text has a first placeholder.
 */
package app.dates

import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.utils.replaceAll
import diagnostics.logInfo
import java.util.Date

fun String.fillPlaceholders(vararg replacements: String): String = this.let {
    // Pairs each argument with its position marker, so ("A", "B") gives "%1$" to A and "%2$" to B,
    // and passes the pairs to replaceAll.
    it.replaceAll(*(replacements.mapIndexed { index, s -> "%${index + 1}\$" to s }.toTypedArray()))
}

fun String.parseDate(dateAndTimeFormatter: DateAndTimeFormatter): Date? {
    return try {
        // An empty string returns null without calling the formatter. Text ending in "Z" goes to
        // parseUtc, other text goes to parse, and any exception logs the string and returns null.
        if (length != 0) {
            when {
                this.endsWith("Z") -> dateAndTimeFormatter.parseUtc(this)
                else -> dateAndTimeFormatter.parse(this)
            }
        } else null
    } catch (e: Exception) {
        this.logInfo()
        return null
    }
}

/**
 * Whether the text holds a "%1$" marker for fillPlaceholders; one without it is logged.
 */
fun String.checkPlaceholders(): Boolean = contains("%1\$").also { if (!it) "No placeholder in '$this'".logInfo() }
