/*
 * Implements the SDK's Analytics callback. It logs each event, and it times each stopTimer against
 * the startTimer with the same from, to and UUID.
 */
package callback

import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import java.util.UUID
import pak.p319.sdk.Analytics
import pak.sdk.utils.logger.LogFilter
import pak.sdk.utils.logger.Logger
import pak.sdk.utils.logger.UuidLoggerEntry

/**
 * Writes the SDK's events and timings to the SDK log. Events that are string resources are logged
 * by their resource name.
 */
class PAKCallback(private val context: Context) : Analytics {
    /**
     * Holds start times in elapsed-realtime milliseconds, keyed by the from, to and UUID triple.
     * Every access synchronizes on the map itself.
     */
    private val timers = HashMap<Triple<Int, Int, UUID>, Long>()

    override fun logEvent(event: Int) {
        Logger.logFormatted("PAKCallback", "Event %s", name(event))
    }

    override fun startTimer(from: Int, to: Int, pakmUuid: UUID) {
        synchronized(timers) { timers[Triple(from, to, pakmUuid)] = SystemClock.elapsedRealtime() }
    }

    override fun stopTimer(from: Int, to: Int, pakmUuid: UUID) {
        // A stop with no matching start logs nothing. Removing the entry also makes a second stop
        // for the same triple a no-op.
        val start = synchronized(timers) { timers.remove(Triple(from, to, pakmUuid)) } ?: return
        Logger.logInternal("PAKCallback", UuidLoggerEntry(pakmUuid), LogFilter.none, "%s -> %s: %d ms",
            name(from), name(to), SystemClock.elapsedRealtime() - start)
    }

    private fun name(id: Int): String = try {
        context.resources.getResourceEntryName(id)
    } catch (e: Resources.NotFoundException) {
        id.toString()
    }
}
