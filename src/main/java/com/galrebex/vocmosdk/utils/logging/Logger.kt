/*
 * Provides one process-wide Logger that fans each message out to the LogSink objects registered
 * with addSink. Companion functions forward to that single instance, so callers can log without
 * holding a reference. Each level method drops the call when the tag or message is null; otherwise
 * every sink receives it in the order the sinks were added. Exceptions and DallefenError values
 * are formatted through ErrorFormatter and logged at debug level.
 */
package com.galrebex.vocmosdk.utils.logging

import com.galrebex.vocmosdk.api.common.DallefenError
import app.messaging.ErrorFormatter

class Logger private constructor() : LogSink {
    /**
     * A sink added twice receives each message twice; until a sink is added, messages go nowhere.
     */
    private val sinks = ArrayList<LogSink>()

    companion object {
        // InstanceHolder creates the one Logger when first used; instance, facade and getInstance
        // all return it.
        val instance: Logger by lazy {
            InstanceHolder.instance
        }

        val facade: Logger
            get() = instance

        // The instance property already compiles to a JVM getter named getInstance, so this
        // function needs another JVM name to avoid a signature clash.
        @JvmName("sharedInstance")
        fun getInstance(): Logger = instance

        fun verbose(tag: String?, message: String?) {
            instance?.verbose(tag, message)
        }

        fun debug(tag: String?, message: String?) {
            instance?.debug(tag, message)
        }

        fun error(tag: String?, message: String?) {
            instance?.error(tag, message)
        }

        fun info(tag: String?, message: String?) {
            instance?.info(tag, message)
        }

        fun warn(tag: String?, message: String?) {
            instance?.warn(tag, message)
        }

        fun logError(tag: String?, error: DallefenError) {
            instance?.logError(tag, error)
        }
    }

    /**
     * Shows the rule that debug, warn, info and error also follow: a null tag or null message
     * drops the call, and otherwise each sink is called in turn.
     */
    override fun verbose(tag: String?, message: String?) {
        tag?.let { t ->
            message?.let { m ->
                sinks.forEach { it.verbose(t, m) }
            }
        }
    }

    override fun debug(tag: String?, message: String?) {
        tag?.let { t ->
            message?.let { m ->
                sinks.forEach { it.debug(t, m) }
            }
        }
    }

    override fun warn(tag: String?, message: String?) {
        tag?.let { t ->
            message?.let { m ->
                sinks.forEach { it.warn(t, m) }
            }
        }
    }

    override fun info(tag: String?, message: String?) {
        tag?.let { t ->
            message?.let { m ->
                sinks.forEach { it.info(t, m) }
            }
        }
    }

    override fun error(tag: String?, message: String?) {
        tag?.let { t ->
            message?.let { m ->
                sinks.forEach { it.error(t, m) }
            }
        }
    }

    /**
     * Logs at info level.
     */
    fun log(tag: String?, message: String?) = info(tag, message)

    /**
     * The stack trace is logged as text at debug level, so it is dropped when the tag is null.
     */
    fun logException(tag: String?, exception: Exception) {
        debug(tag, ErrorFormatter.stackTraceOf(exception))
    }

    private object InstanceHolder {
        val instance: Logger = Logger()
    }

    /**
     * Appends to sinks without checking for duplicates.
     */
    fun addSink(logger: LogSink) {
        sinks.add(logger)
    }

    /**
     * DallefenErrors are also logged at debug level.
     */
    fun logError(tag: String?, error: DallefenError) {
        // ErrorFormatter.format supplies the text, which then follows debug's null checks.
        debug(tag, ErrorFormatter.format(error))
    }
}
