/*
 * Maps integer open codes 0 to 3 onto enum entries.
 */
package com.galrebex.vocmosdk.api.entities

enum class OpenStatus(val rawValue: Int) {
    Unknown(0),
    Open(1),
    Closed(2),
    Ajar(3);

    companion object {
        /**
         * An unmatched code such as 4 throws NoSuchElementException, unlike lookups that fall back
         * to a default.
         */
        fun fromRawValue(openStatus: Int) =
            values().first { it.rawValue == openStatus }
    }
}
