/*
 * Maps state strings to entries without regard to case, e.g. "Delivered" gives DELIVERED; null or
 * unrecognized text gives UNKNOWN.
 */
package com.telmeno.explore.model

import java.util.Locale

enum class OrderState constructor(val state: String) {
    DELIVERED("delivered"),
    CONFIRMED("confirmed"),
    PENDING("pending"),
    UNKNOWN("unknown");

    companion object {
        private val stateByKey = values().associateBy { it.state }

        fun fromString(state: String?): OrderState =
            state?.toLowerCase(Locale.ROOT)?.let { stateByKey.get(it) ?: UNKNOWN } ?: UNKNOWN
    }
}
