package com.galrebex.phoneaskey.impl.business

import common.PhoneAsKeyConnectionMitigation
import pak.p319.sdk.StateListener

/**
 * Implementation of [StateListener] that wraps the [mitigation] callback.
 */
class PhoneAsKeyMitigationAdapter(private val mitigation: PhoneAsKeyConnectionMitigation) :
    StateListener {
    /**
     * Passes each address to the mitigation unchanged and returns its answer.
     */
    override fun isDeviceMitigated(deviceAddress: String): Boolean {
        return mitigation.isDeviceMitigated(deviceAddress)
    }
}
