package com.telmeno.explore.network.clients

import com.apollographql.apollo.api.Input
import java.util.Locale

/**
 * Queries always follow the device default as "language-country", e.g. "en-US", whatever locale is
 * passed in.
 */
class SystemLocaleProvider : LocalizationClient {

    // The system locale is left unchanged.
    override fun setLocale(locale: Locale) { }

    // Ignores the given locale and uses the system default as "language-country".
    override fun createQuery(locale: String): Input<String> =
        Input.optional(Locale.getDefault().let { "${it.language}-${it.country}" })
}
