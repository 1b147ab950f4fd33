/*
 * Sealed exception hierarchy whose one case signals missing BLE support.
 */
package com.galrebex.phoneaskey.impl

public sealed class PhoneAsKeyError : Exception() {
    public data class BleNotSupported(
        override val message: String = "BLE is not supported on this device"
    ) : PhoneAsKeyError()
}
