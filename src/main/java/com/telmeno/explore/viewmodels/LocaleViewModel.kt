/*
 * Holds the supported-locale list and the user's chosen locale for the UI. fetchSupportedLocales
 * marks the list as loading, fetches it in viewModelScope, then publishes success or error and
 * passes successful data to the caller's callback. selectLocale sends the choice to both clients
 * before updating selectedLocale.
 */
package com.telmeno.explore.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.LocaleClient
import com.telmeno.explore.network.clients.LocalizationClient
import fragment.LocaleFragment
import kotlinx.coroutines.launch
import java.util.Locale

class LocaleViewModel(app: Application, private val localeGetter: LocalizationClient) : BaseViewModel(app) {

    private val selectedLocale: MutableLiveData<LocaleFragment> = MutableLiveData()
    private val localesResult: MutableLiveData<Resource<List<LocaleFragment>>> = MutableLiveData()
    private val localeClient = LocaleClient.instance
    /**
     * Read once when the view model is built, so getCurrentLanguageTag does not follow later
     * changes to the default locale.
     */
    private val currentLanguageTag = Locale.getDefault().toLanguageTag()

    fun getSelectedLocale(): LiveData<LocaleFragment> {
        return selectedLocale
    }

    fun fetchSupportedLocales(callback: (locales: List<LocaleFragment>) -> Unit) {
        // Set before the coroutine starts, so observers see loading right away.
        localesResult.value = Resource.loading()
        viewModelScope.launch {
            val resource = localeClient.getLocales()
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    if (resource.data != null) {
                        localesResult.value = Resource.success(resource.data)
                        callback(resource.data)
                    } else {
                        localesResult.value = Resource.error("No data from API")
                    }
                }
                Resource.Status.ERROR -> localesResult.value = Resource.error(resource.message ?: "Fetch locales error")
                else -> {}
            }
        }
    }

    fun getCurrentLanguageTag(): String {
        return currentLanguageTag
    }

    fun selectLocale(locale: LocaleFragment) {
        // The fragment's code is read as a language tag.
        localeGetter.setLocale(Locale.forLanguageTag(locale.code))
        localeClient.setLocale(locale)
        selectedLocale.value = locale
    }

    fun getLocalesResult(): LiveData<Resource<List<LocaleFragment>>> {
        return localesResult
    }

}
