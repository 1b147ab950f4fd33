/*
 * Describes an electric inlet by its type and charge-current bounds; the type parses from a raw
 * string and each constant carries its own protocol version.
 */
package com.galrebex.vocmosdk.api.entities

data class ElectricInlet(val type: InletType, val minChargeCurrent: Int, val maxChargeCurrent: Int) {

    enum class InletType(val rawValue: String) : ProtocolVersioned {
        NONE("NONE") {
            override val version: Int = 0
            override val chargeCurrent: Int = 0
        },
        CCS_TYPE_1("CCS_TYPE_1") {
            override val version = 0x30
        },
        CCS_TYPE_2("CCS_TYPE_2") {
            override val version = 0x20
        },
        GB_T("GB_T") {
            override val version = 0x20
        },
        CHADEMO_AND_TYPE_1("CHADEMO_AND_TYPE_1") {
            override val version = 0x30
        };

        companion object {
            /**
             * Matching is exact and case-sensitive, so "ccs_type_1", any unknown string or null
             * all yield null.
             */
            fun fromRawValue(rawValue: String?) = values().firstOrNull { value ->
                value.rawValue == rawValue
            }
        }
    }
}
