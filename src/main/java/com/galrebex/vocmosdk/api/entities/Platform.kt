/*
 * Maps platform name strings onto enum entries.
 */
package com.galrebex.vocmosdk.api.entities

enum class Platform(val rawValue: String) {
    SPA("SPA"),
    MCA("MCA"),
    CMA("CMA");

    companion object {
        /**
         * The match is exact and case-sensitive, so "spa" or any unknown string yields null.
         */
        fun fromRawValue(rawValue: String) = values().firstOrNull { it.rawValue == rawValue }
    }
}
