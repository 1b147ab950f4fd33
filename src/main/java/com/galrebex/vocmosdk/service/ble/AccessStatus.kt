/*
 * Maps a raw status code to a known access status, returning null for any code outside the three
 * defined values.
 */
package com.galrebex.vocmosdk.service.ble

internal enum class AccessStatus(val raw: Int) {
    NO_AUTH(0x1),
    BUSY(0x2),
    AUTHORIZED(0x3);

    companion object {
        fun fromRaw(raw: Int): AccessStatus? =
            when (raw) {
                NO_AUTH.raw -> NO_AUTH
                BUSY.raw -> BUSY
                AUTHORIZED.raw -> AUTHORIZED
                else -> null
            }
    }
}
