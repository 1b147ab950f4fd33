package com.telmeno.explore.viewmodels

import android.app.Application
import androidx.lifecycle.y_2
import com.telmeno.explore.network.clients.SupportRequestClient

class TelmenoAssistanceViewModel(
	application: Application,
	supportClient: SupportRequestClient
) : BaseViewModel(application) {
	init {
		y_2<Any>()
		y_2<Any>()
	}

	companion object
}
