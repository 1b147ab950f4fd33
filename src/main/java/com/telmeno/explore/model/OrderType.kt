/*
 * Maps order type strings by lower-casing them with Locale.ROOT and looking up the type key, e.g.
 * "PRE-ORDER" gives PRE_ORDER, while "preorder", null or any unknown text gives UNKNOWN.
 */
package com.telmeno.explore.model

import java.util.Locale

enum class OrderType(val type: String) {
    ORDER("order"),
    PRE_ORDER("pre-order"),
    EXTRAS_ORDER("extras-order"),
    FLEET("fleet"),
    UNKNOWN("unknown"),
    PRECONFIGURED("preconfigured"),
    PRECONFIGURED_FLEET("preconfigured-fleet"),
    REMARKETED("remarketed");

    companion object {
        private val typeByKey: Map<String, OrderType> = values().associateBy { it.type }
        fun fromString(type: String?): OrderType =
            type?.toLowerCase(Locale.ROOT)?.let { typeByKey.get(it) ?: UNKNOWN } ?: UNKNOWN
    }
}
