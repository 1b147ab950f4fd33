/*
 * Bridges a PhoneAsKeyConnectionMitigation to the SDK's StateListener: a device address counts as
 * an SDK device exactly when the mitigation allows it.
 */
package com.galrebex.phoneaskey.impl.business

import passivekey.PhoneAsKeyConnectionMitigation
import pak.p319.sdk.StateListener

/**
 * Implementation of [StateListener] that wraps the [mitigation] callback.
 */
class PhoneAsKeyMitigationAdapter(private val mitigation: PhoneAsKeyConnectionMitigation) :
    StateListener {
    override fun isSdkDevice(deviceAddress: String): Boolean {
        return mitigation.isDeviceAllowed(deviceAddress)
    }
}
