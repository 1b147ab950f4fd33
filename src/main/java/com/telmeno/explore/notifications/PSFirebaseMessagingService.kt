/*
 * Passes Firebase Cloud Messaging events, incoming messages and new registration tokens, to the
 * shared NotificationsClient instance and keeps no state of its own.
 */
package com.telmeno.explore.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telmeno.explore.network.clients.NotificationsClient

class PSFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        NotificationsClient.instance.onMessageReceived(message)
    }

    override fun onNewToken(token: String) {
        NotificationsClient.instance.onNewToken(token)
    }
}
