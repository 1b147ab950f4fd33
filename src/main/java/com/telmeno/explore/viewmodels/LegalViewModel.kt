package com.telmeno.explore.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.LegalClient
import fragment.LegalDetails
import kotlinx.coroutines.launch

/**
 * ViewModel for legal agreements API calls handling. Provides live data for fragments.
 *
 * @param app Application
 * @param legalClient Legal client
 */
class LegalViewModel(app: Application, private val legalClient: LegalClient): BaseViewModel(app) {

    private val legalResult: MutableLiveData<Resource<LegalDetails?>> = MutableLiveData()

    private val acceptResult: MutableLiveData<Resource<Boolean>> = MutableLiveData()

    /**
     * Retrieves the legal details from the client
     */
    fun fetchLegal() {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared. The result is
        // set on the main thread.
        viewModelScope.launch {
            legalResult.value = legalClient.getLegal()
        }
    }

    fun getLegalResult(): LiveData<Resource<LegalDetails?>> {
        return legalResult
    }

    /**
     * Accepts the privacy policy attached to the current legalResult
     */
    fun acceptPrivacyPolicy() {
        // Needs a loaded legal result. If there is no data or no revision, nothing is sent and
        // acceptResult stays unchanged.
        val revision = legalResult.value?.data?.privacyPolicyRevision
        if (revision != null) {
            viewModelScope.launch {
                val result = legalClient.acceptPrivacyPolicy(revision)
                // A false reply becomes an error that carries false as its data.
                acceptResult.value = if (result) {
                    Resource.success(true)
                } else {
                    Resource.error("Unknown error", false)
                }
            }
        }
    }

    fun getAcceptResult(): LiveData<Resource<Boolean>> {
        return acceptResult
    }
}
