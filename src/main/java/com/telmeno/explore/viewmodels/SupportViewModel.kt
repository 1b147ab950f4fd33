package com.telmeno.explore.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.SupportRequestClient

class SupportViewModel(application: Application,
                       private val supportClient: SupportRequestClient) : BaseViewModel(application) {

    var firstName = ""
    var lastName = ""
    var email = ""
    var message = ""

    enum class SendMessageResult {
        Sending,
        Sent,
        Error,
        None
    }

    private var sendResult = MutableLiveData<SendMessageResult>()

    private fun resetFormFields() {
        firstName = ""
        lastName = ""
        email = ""
        message = ""
    }

    fun clearForm() {
        resetFormFields()
    }

    fun clearSendResult() {
        sendResult.value = SendMessageResult.None
    }

    /**
     * Swaps in a fresh LiveData so a new observer never receives an earlier result. Observers of
     * the old instance get no further updates, so observe the returned one.
     */
    fun renewSendResult(): LiveData<SendMessageResult> {
        sendResult = MutableLiveData()
        return sendResult
    }

    /**
     * Each status is written to whichever sendResult is current when the callback fires (the
     * answer comes on the network thread, so it is posted). On success only the stored fields are
     * cleared; the arguments are sent as given.
     */
    fun submitSupportForm(firstName: String, lastName: String, email: String, message: String) {
        supportClient.submitSupportRequest(firstName, lastName, email, message) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    resetFormFields()
                    sendResult.postValue(SendMessageResult.Sent)
                }
                Resource.Status.LOADING -> {
                    sendResult.value = SendMessageResult.Sending
                }
                Resource.Status.ERROR -> {
                    sendResult.postValue(SendMessageResult.Error)
                }
                else -> {}
            }
        }
    }

    companion object SupportViewModelCompanion {
    }
}
