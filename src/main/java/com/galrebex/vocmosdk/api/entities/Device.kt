/*
 * Holds a device's name, SKI bytes, role and own-device flag, comparing the byte array by content
 * rather than by reference.
 */
package com.galrebex.vocmosdk.api.entities

public data class Device internal constructor(
    val deviceName: String,
    val deviceSki: ByteArray,
    val userRole: String,
    val ownDevice: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Device

        // Only deviceName and deviceSki take part, so two devices that differ just in userRole or
        // ownDevice are equal, which matches hashCode.
        if (deviceName != other.deviceName) return false
        if (!deviceSki.contentEquals(other.deviceSki)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceName.hashCode()
        result = 31 * result + deviceSki.contentHashCode()
        return result
    }

    public companion object
}
