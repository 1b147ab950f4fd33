/*
 * Runs the phone-as-key service over its devices: start and stop it, and set its device filter,
 * notification factory and threshold.
 */
package com.galrebex.phoneaskey.impl

import android.app.Notification
import result.Outcome

interface PhoneAsKeyService {

    /**
     * Callbacks taking Unit, held in a mutable list that callers can add to.
     */
    val events: MutableList<(Unit) -> Unit>

    var threshold: Float

    val devices: List<PhoneAsKeyDevice>

    fun setDeviceFilter(deviceFilter: (String) -> Boolean)

    fun setNotificationFactory(notificationFactory: (Int) -> Notification)

    /**
     * Failure is returned as a PhoneAsKeyError inside the Outcome.
     */
    fun start(): Outcome<Unit, PhoneAsKeyError>

    fun stop()
}
