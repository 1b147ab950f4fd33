/*
 * Maps raw strings to combustion types; null or unmatched input yields null.
 */
package com.galrebex.vocmosdk.api.entities

enum class CombustionType(val rawValue: String) {
    NONE("NONE"),
    PETROL("PETROL"),
    DIESEL("DIESEL");

    companion object{
        fun fromRawValue(rawValue: String?) = values().firstOrNull { rawValue == it.rawValue}
    }
}
