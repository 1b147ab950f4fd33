package com.telmeno.explore.common

import diagnostics.Logger2

/**
 * Records usage events and backend timings. No analytics service is linked into this build, so the
 * records go to the log.
 */
class StatisticsManager {
    fun trackEvent(category: String, action: String? = null, label: String? = null) {
        Logger2.info("event $category ${action ?: ""} ${label ?: ""}".trim())
    }

    fun trackGraphQlTiming(name: String, durationMs: Long) {
        Logger2.info("timing $name $durationMs ms")
    }
}
