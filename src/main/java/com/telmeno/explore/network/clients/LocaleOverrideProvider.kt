/*
 * Sets the process-wide default locale and passes the caller's locale string through unchanged as
 * optional query input.
 */
package com.telmeno.explore.network.clients

import com.apollographql.apollo.api.Input
import java.util.Locale

class LocaleOverrideProvider : LocalizationClient {

    override fun setLocale(locale: Locale) {
        Locale.setDefault(locale)
    }

    override fun createQuery(locale: String): Input<String> = Input.optional(locale)
}
