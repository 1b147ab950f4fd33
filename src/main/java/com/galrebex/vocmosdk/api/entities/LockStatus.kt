/*
 * Maps integer lock codes 0 to 2 onto enum entries.
 */
package com.galrebex.vocmosdk.api.entities

enum class LockStatus(val rawValue: Int) {
    Unknown(0),
    Unlocked(1),
    Locked(2);

    companion object {
        /**
         * Returns the entry whose rawValue matches; any other number, such as 3, throws
         * NoSuchElementException.
         */
        fun fromRawValue(lockStatus: Int) =
            values().first { it.rawValue == lockStatus }
    }
}
