/*
 * Serves UI text for a locale by keeping a fetched key-to-text map in LiveData and looking keys up
 * in it. fetchTranslations downloads the map and then passes the locale code to the auth client.
 * Only when both steps succeed does it store the locale and publish the map; a failure at either
 * step publishes an error resource instead. Both translate overloads read the last published map.
 * When no map is published, the resource-id version falls back to the app's bundled string and the
 * string-key version to the key itself.
 */
package com.telmeno.explore.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.AuthClient
import com.telmeno.explore.network.clients.TranslationsClient
import com.telmeno.explore.network.clients.UserClient
import com.telmeno.explore.utils.isFakeLocale
import diagnostics.Logger2
import fragment.LocaleFragment
import localization.Translatable

class TranslationViewModel(application: Application, private val translationClient: TranslationsClient) : BaseViewModel(application), Translatable {

    /**
     * The resource entry name is the lookup key, so a string declared as foo is looked up under
     * "foo". Its bundled text is returned when the map has no such entry.
     */
    override fun translate(resourceId: Int): String {
        val key = getApplication<TelmenoApplication>().resources.getResourceEntryName(
                resourceId)
        val defaultValue = getApplication<TelmenoApplication>().resources.getString(
                resourceId)
        val translationsMap = translationsResource.value?.data

        // for such a locale the resource key itself is shown
        return if (currentLocale?.isFakeLocale() == true) {
            key
        } else if (translationsMap != null) {
            val translation = translationsMap[key]
            translation ?: defaultValue
        } else {
            Logger2.i("Translations key '$key' not found")
            defaultValue
        }
    }

    private val userClient3: AuthClient = UserClient.instance

    // current locale
    private var currentLocale: LocaleFragment? = null

    // this holds the fetched translations
    private val translationsResource = MutableLiveData<Resource<Map<String, String>>>()

    /**
     * refresh is passed to the translations client unchanged, and LOADING or other statuses change
     * nothing here. Updates use setValue, so both client callbacks must arrive on the main thread.
     */
    fun fetchTranslations(locale: LocaleFragment, refresh: Boolean = false, callback: (Map<String, String>) -> Unit) {
        translationClient.fetchTranslations(locale.code, refresh) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    // Set the corresponding locale
                    userClient3.setUserName(locale.code){ localeResource ->
                        when (localeResource.status) {
                            Resource.Status.SUCCESS -> {
                                // The caller's callback runs before currentLocale and the LiveData
                                // are updated, so a translate call made inside it still sees the
                                // previous map.
                                it.data?.let { data -> callback(data) }
                                currentLocale = locale
                                translationsResource.value = it
                            }
                            // The fetched resource is not published here, and currentLocale keeps
                            // its previous value.
                            Resource.Status.ERROR -> {
                                translationsResource.value = Resource.error("Error setting locale")
                            }
                            else -> {}
                        }
                    }
                }
                Resource.Status.ERROR -> {
                    translationsResource.value = Resource.error("Error getting translations")
                }
                else -> {}
            }
        }
    }
    fun translate(key: String): String {
        val translationsMap = getTranslations().value?.data
        return if (translationsMap != null) {
            val translation = translationsMap[key]
            translation ?: key
        } else {
            Logger2.i("Translations key '$key' not found")
            key
        }
    }

    fun getTranslations(): LiveData<Resource<Map<String, String>>> {
        return translationsResource
    }

    companion object Resources {
    }
}
