package com.galrebex.vocmosdk.utils.logging

/**
 * Receives the SDK's log lines at one of five levels.
 */
interface LogSink {
    fun verbose(tag: String?, message: String?)
    fun debug(tag: String?, message: String?)
    fun info(tag: String?, message: String?)
    fun warn(tag: String?, message: String?)
    fun error(tag: String?, message: String?)
}
