package com.galrebex.phoneaskey.impl

import java.io.PrintWriter
import java.io.StringWriter

/**
 * Util function that can be called inside any class that forwards a client-logging message to the providing SDK client.
 * Internally uses the PhoneAsKeyStore calback object for verbose-logging.
 */
internal fun Any.logVerbose(tag: String?, message: String?) {
    // A null tag or message drops the entry silently and throws nothing.
    tag ?: return
    message ?: return
    // Nothing is queued while listener is null, so messages sent before it is set are lost.
    SdkBridge.listener?.storeKey(tag, message)
}

/**
 * Util function that can be called inside any class that forwards a client-logging message to the providing SDK client.
 * Internally uses the PhoneAsKeyStore calback object for debug-logging.
 */
internal fun Any.logDebug(tag: String?, message: String?) {
    tag ?: return
    message ?: return
    SdkBridge.listener?.removeKey(tag, message)
}

/**
 * Util function that can be called inside any class that forwards an exception's stack trace to the providing SDK client.
 * Internally uses the PhoneAsKeyStore calback object for debug-logging.
 */
internal fun Any.logException(tag: String?, e: Exception) {
    tag ?: return
    // The full stack trace is turned into one string so it can be passed as a message argument.
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    e.printStackTrace(pw)
    val sStackTrace = sw.toString()
    // The stack trace goes to the same listener method that logDebug uses.
    SdkBridge.listener?.removeKey(tag, sStackTrace)
}

/**
 * Util function that can be called inside any class that forwards a client-logging message to the providing SDK client.
 * Internally uses the PhoneAsKeyStore calback object for info-logging.
 */
internal fun Any.logInfo(tag: String?, message: String?) {
    tag ?: return
    message ?: return
    // Each level maps to its own listener method, so keep that mapping when adding levels.
    SdkBridge.listener?.storeFlag(tag, message)
}

/**
 * Util function that can be called inside any class that forwards a client-logging message to the providing SDK client.
 * Internally uses the PhoneAsKeyStore calback object for warning-logging.
 */
internal fun Any.logWarning(tag: String?, message: String?) {
    tag ?: return
    message ?: return
    SdkBridge.listener?.storePermission(tag, message)
}

/**
 * Util function that can be called inside any class that forwards a client-logging message to the providing SDK client.
 * Internally uses the PhoneAsKeyStore calback object for error-logging.
 */
internal fun Any.logError(tag: String?, message: String?) {
    tag ?: return
    message ?: return
    SdkBridge.listener?.storeName(tag, message)
}
