package com.telmeno.explore.common

import android.app.Application
import androidx.fragment.app.Fragment
import app.prefs.PreferencesStore
import com.telmeno.explore.model.MicroMoment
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

    fun trackGraphQlTiming(name: String, durationMs: Long) {
        Logger2.info("timing $name $durationMs ms")
    }

    fun trackAssetTiming(name: String, durationMs: Long) {
        Logger2.info("timing $name $durationMs ms")
    }

    fun trackEventWithParams(category: String, action: String, vararg params: Pair<String, Any?>) {
        trackEvent(category, action, params.joinToString(",") { "${it.first}=${it.second}" })
    }

    fun trackScreenView(screen: String) = trackEvent("screen_view", screen)

    fun trackScreenViewWithParams(screen: String, vararg params: Pair<String, Any?>) =
        trackEventWithParams("screen_view", screen, *params)

    // A fragment's screen is its class name.
    fun trackFragmentView(fragment: Fragment) = trackScreenView(fragment.javaClass.simpleName)

    fun trackUxEvent(action: String, screen: String) = trackEvent(screen, action)

    fun trackAction(action: String, xCoordinate: Int? = null) =
        trackEvent("action", action, xCoordinate?.let { "x=$it" })

    fun trackPostAction(analyticMessage: String, postId: String? = null, position: Int? = null) =
        trackEvent("post", analyticMessage, listOfNotNull(postId, position?.toString()).joinToString(","))

    fun trackConfiguratorEvent(action: String, configurationId: String?) = trackEvent("configurator", action, configurationId)

    /**
     * A post opened: from the feed or a post's related list (with the fragment it was opened from)
     * or from outside the app.
     */
    fun trackMicroMomentView(microMoment: MicroMoment, from: Fragment?, external: Boolean = false) =
        trackEvent("post", "post_view", listOfNotNull(microMoment.getId(), from?.javaClass?.simpleName, "external".takeIf { external }).joinToString(","))
}
