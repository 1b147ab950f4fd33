/*
 * Holds the optional passive entry key store and, when one exists, gives it the connection
 * mitigation at construction.
 */
package com.galrebex.vocmosdk.business.passiveentry

import passivekey.PassiveEntryKey
import passivekey.PhoneAsKeyConnectionMitigation

internal class PhoneAsKeyConfiguration(
    val store: PassiveEntryKey?,
    phoneAsKeyConnectionMitigation: PhoneAsKeyConnectionMitigation,
) {
    init {
        store?.setConnectionMitigation(phoneAsKeyConnectionMitigation)
    }
}
