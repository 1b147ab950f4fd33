/*
 * Assistance view model built on BaseViewModel, constructed with the application and a support
 * request client.
 */
package com.telmeno.explore.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.telmeno.explore.network.clients.SupportRequestClient

class TelmenoAssistanceViewModel(
	application: Application,
	supportClient: SupportRequestClient
) : BaseViewModel(application) {
	init {
		MutableLiveData<Any>()
		MutableLiveData<Any>()
	}

	companion object
}
