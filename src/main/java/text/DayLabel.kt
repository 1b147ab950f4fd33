package text

import android.content.Context
import androidx.annotation.StringRes

/**
 * A label for the day(s) a timer runs on, resolved to text with the app's strings.
 */
interface DayLabel {
    fun getText(context: Context): String
}

/**
 * The given format string filled with the day text, e.g. "Every Mon, Wed".
 */
class FormattedDayLabel(@StringRes private val format: Int, private val days: String) : DayLabel {
    override fun getText(context: Context): String = context.getString(format, days)
}
