package text

import androidx.annotation.StringRes
import app.dates.fillPlaceholders
import localization.Translatable

/**
 * A label for the day(s) a timer runs on, resolved to text with the app's translations.
 */
interface DayLabel {
    fun getText(translator: Translatable): String
}

/**
 * The given format text with its marker filled with the days, e.g. "Every Mon, Wed".
 */
class FormattedDayLabel(@StringRes private val format: Int, private val days: String) : DayLabel {
    override fun getText(translator: Translatable): String = translator.translate(format).fillPlaceholders(days)
}
