/*
 * Creates the notification channel and builds an ongoing, low-importance notification. Its text
 * reflects the connection status of the service's devices at the moment it is built. The text does
 * not change afterwards on its own, so showing a new status means building the notification again.
 */
package com.telmeno.explore.ui.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.galrebex.phoneaskey.impl.PhoneAsKeyConnectionStatus
import com.galrebex.phoneaskey.impl.PhoneAsKeyService
import com.telmeno.explore.R

/**
 * The notification the phone-as-key service shows while it runs, telling whether the phone is
 * connected to a car as its key.
 */
class PhoneAsKeyNotification(private val context: Context, private val pak: PhoneAsKeyService) {

    fun createNotification(id: Int): Notification {
        // Low importance keeps the ongoing notification quiet.
        val channel = NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.phone_as_key_notification_channel),
            NotificationManager.IMPORTANCE_LOW
        )
        // Creating a channel with an ID that already exists does not duplicate it, so each build
        // can call this. If the service lookup returns null, the channel is not created.
        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)

        // Connected if any one device is connected. An empty device list gives the ready text.
        val connected = pak.devices.any { it.connectionStatus == PhoneAsKeyConnectionStatus.Connected }
        return Notification.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
            .setContentTitle(context.getString(R.string.phone_as_key_notification_title))
            .setContentText(
                context.getString(
                    if (connected) R.string.phone_as_key_notification_connected
                    else R.string.phone_as_key_notification_ready
                )
            )
            .setOngoing(true)
            .build()
    }

    private companion object {
        const val CHANNEL_ID = "phone_as_key"
    }
}
