package com.telmeno.explore.common

import com.telmeno.explore.BuildConfig

/**
 * Features that depend on the kind of build.
 */
class BuildVariant private constructor() {
    // The developer menu, and the HTTP header log with it, is on in debug builds only.
    fun isDeveloperMenuEnabled(): Boolean = BuildConfig.DEBUG

    companion object {
        val instance = BuildVariant()
    }
}
