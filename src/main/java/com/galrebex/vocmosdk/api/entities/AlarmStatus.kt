/*
 * Maps integer alarm codes to enum constants; fromRawValue throws NoSuchElementException for
 * unlisted codes.
 */
package com.galrebex.vocmosdk.api.entities

public enum class AlarmStatus(public val rawValue: Int) {
    Unknown(0),
    AlarmTriggered(1),
    AlarmOff(2);

    public companion object {
        public fun fromRawValue(value: Int): AlarmStatus = AlarmStatus.values().first { it.rawValue == value }
    }
}
