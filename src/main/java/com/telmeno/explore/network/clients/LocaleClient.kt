/*
 * Keeps the user's chosen locale code in the preferences store under one key and fetches the
 * available locales with an Apollo query on the IO dispatcher. getLocale reads the code with an
 * en-GB fallback, parsedLocale converts it to a java.util.Locale, and setLocale writes a
 * fragment's code back.
 */
package com.telmeno.explore.network.clients

import app.prefs.PreferencesStore
import com.telmeno.explore.network.Resource
import diagnostics.Logger2
import fragment.LocaleFragment
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LocalesQuery

class LocaleClient private constructor() {
    
    private val networkClient: NetworkClient get() = NetworkClient.instance
    /**
     * The running application's store. If it is null, reads fall back to the default and
     * setLocale does nothing.
     */
    private val sharedPrefs: PreferencesStore? get() = networkClient.sharedPrefsManager
    
    fun getLocale(): String {
        return sharedPrefs?.getString("current_locale", "en-GB") ?: "en-GB"
    }

    suspend fun getLocales(): Resource<List<LocaleFragment>?> = withContext(Dispatchers.IO) {
        val response = networkClient.getApolloData(LocalesQuery())
        when(response.status) {
            Resource.Status.SUCCESS -> {
                val data = response.data
                // A missing translation or locales field gives a success holding an empty list,
                // not null.
                val locales = data?.translation?.locales?.map { it.fragments.localeFragment } ?: emptyList()
                return@withContext Resource.success(locales)
            }

            else -> {
                Logger2.log("getLocales problems: ${response.message}")
                return@withContext Resource.error<List<LocaleFragment>?>(response.message, null)
            }
        }
    }
    
    /**
     * The default en-GB parses to language en and country GB; an ill-formed subtag and every
     * subtag after it are ignored.
     */
    val parsedLocale: Locale get() = Locale.forLanguageTag(getLocale())

    fun setLocale(locale: LocaleFragment) {
        sharedPrefs?.putString("current_locale", locale.code)
    }

    companion object {
        /**
         * The single instance is built on first access; it reads NetworkClient.instance on each
         * use.
         */
        val instance: LocaleClient by lazy { InstanceHolder.instance }
    }

    /**
     * A Kotlin object is created on first reference, and the private constructor makes this the
     * only place a LocaleClient is built.
     */
    private object InstanceHolder {
        val instance: LocaleClient = LocaleClient()
    }

}
