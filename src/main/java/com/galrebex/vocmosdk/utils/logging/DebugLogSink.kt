/*
 * Forwards each of the five log levels to the matching android.util.Log call under the given tag.
 */
package com.galrebex.vocmosdk.utils.logging

import android.util.Log

/**
 * Writes each line to the Android log at the matching level.
 */
class DebugLogSink : LogSink {
    override fun verbose(tag: String?, message: String?) {
        // A null message is logged as an empty string, and the tag is passed through as it is.
        Log.v(tag, message.orEmpty())
    }

    override fun debug(tag: String?, message: String?) {
        Log.d(tag, message.orEmpty())
    }

    override fun info(tag: String?, message: String?) {
        Log.i(tag, message.orEmpty())
    }

    override fun warn(tag: String?, message: String?) {
        Log.w(tag, message.orEmpty())
    }

    override fun error(tag: String?, message: String?) {
        Log.e(tag, message.orEmpty())
    }
}
