package com.telmeno.explore.viewmodels

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import com.telmeno.explore.common.BuildVariant
import com.telmeno.explore.network.clients.NotificationsClient
import kotlinx.coroutines.launch

class NotificationsViewModel(app: Application) : BaseViewModel(app) {

    private val app: Application = app

    // Whether notifications are enabled on the user's device
    private val notificationsEnabled: Boolean = NotificationManagerCompat.from(app.applicationContext).areNotificationsEnabled()

    // Feature flag
    private val featureEnabled: Boolean = BuildVariant.isInternalBuild

    fun logout() {
        // Runs whatever the device and feature checks say.
        notificationsClient.clearLoggedInRegistration()
    }

    fun registerForNotifications() {
        // Check for notifications enablement on user's device and feature flag before registering
        // for notifications
        if (notificationsEnabled && featureEnabled) {
            // Launched in viewModelScope, so it is cancelled if the view model is cleared first.
            viewModelScope.launch { notificationsClient.registerNotificationsAsLoggedIn() }
        }
    }

    fun initNotifications() {
        // Check for notifications enablement on user's device and feature flag before registering
        // for notifications
        if (notificationsEnabled && featureEnabled) {
            notificationsClient.initialize(app.applicationContext)
        }
    }

    private companion object {
        /**
         * Held in the companion, so every instance shares this one client.
         */
        @Deprecated("")
        val notificationsClient: NotificationsClient = NotificationsClient.instance
    }
}
