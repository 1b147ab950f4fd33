/*
 * On each broadcast delivered, logs a boot-completed message at info level and then hands the
 * context to the SDK's boot handler.
 */
package com.galrebex.phoneaskey.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import pak.p319.sdk.BootCompleteReceiver

public class PhoneAsKeyBootCompleteReceiver : BroadcastReceiver() {
    private val bootTag = "PhoneAsKeyBoot"

    override fun onReceive(context: Context, intent: Intent) {
        logInfo(bootTag, "Boot completed")
        BootCompleteReceiver.onBootReceived(context)
    }
}
