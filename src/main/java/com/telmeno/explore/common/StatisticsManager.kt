package com.telmeno.explore.common

import android.app.Application
import app.prefs.PreferencesStore
import diagnostics.Logger2

/**
 * Records usage events and backend timings, with the user's dimensions. No analytics service is
 * linked into this build, so the records go to the log.
 */
class StatisticsManager @JvmOverloads constructor(
    private val application: Application? = null,
    private val preferences: PreferencesStore? = null,
    private val userDimensions: SessionProvider? = null
) {
    fun trackEvent(category: String, action: String? = null, label: String? = null) {
        Logger2.info("event $category ${action ?: ""} ${label ?: ""} ${userDimensions?.session ?: ""}".trim())
    }

    fun trackEventWithParams(category: String, action: String, vararg params: Pair<String, String>) =
        trackEvent(category, action, params.joinToString(",") { "${it.first}=${it.second}" })

    fun trackGraphQlTiming(name: String, durationMs: Long) {
        Logger2.info("timing $name $durationMs ms")
    }
}
