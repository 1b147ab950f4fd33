package com.galrebex.phoneaskey.impl

import android.content.Context
import callback.PAKCallback
import pak.p319.sdk.PAKService
import pak.sdk.utils.logger.Logger

/**
 * A singleton object that serves as a bridge between the PAK Service and PAK App.
 */
internal object SdkBridge {

    /**
     * Receives the messages forwarded by the logging helpers.
     */
    var listener: PhoneAsKeyStore? = null

    val fallback: PhoneAsKeyListener? = null

    /**
     * Each PhoneAsKey construction calls this before building its Locator, and each call creates a
     * new PAKCallback.
     */
    fun init(context: Context) {
        PAKService.callback = PAKCallback(context)
    }

    /**
     * Hands the file provider to the SDK logger.
     */
    fun logMessage(context: Context, fileProvider: String) {
        Logger.shareLog(context, fileProvider = fileProvider)
    }
}
