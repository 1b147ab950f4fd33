/*
 * Drives the messaging service that Robolectric builds, after a user load has answered. onNewToken
 * should end with the token recorded under push_token_sent in the app's preferences store. A data
 * message marked with the marketing source should reach the marketing SDK, seen as exactly one log
 * line under its tag that carries the message's title.
 */
package com.telmeno.explore

import app.prefs.PreferencesStore
import com.google.firebase.messaging.RemoteMessage
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.NotificationsClient
import com.telmeno.explore.notifications.PSFirebaseMessagingService
import com.telmeno.explore.viewmodels.UserViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Firebase messaging's service as the manifest names it: a new push token is registered with the
 * backend for the app's user, and a marketing push goes to the marketing SDK.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Test
    fun aNewTokenIsRegisteredAndAMarketingPushIsHandedOn() {
        var user: Resource<String>? = null
        // The user is loaded first. The callback sets user and the block returns it, so the wait
        // lasts until that load has answered.
        HostActivity.start().viewModel<UserViewModel>().loadUser { user = it }
        awaitValue { user }
        val service = Robolectric.buildService(PSFirebaseMessagingService::class.java).create().get()

        service.onNewToken("push-token-1")
        val preferences = PreferencesStore(RuntimeEnvironment.getApplication())
        // The block reads the preference again on each call, so a registration that finishes after
        // onNewToken returns still counts.
        assertEquals("push-token-1", awaitValue { preferences.getString("push_token_sent") })

        NotificationsClient.instance.initialize(RuntimeEnvironment.getApplication())
        service.onMessageReceived(RemoteMessage.Builder("explore@fcm.example")
            .addData("source", "marketing-cloud").addData("title", "A new moment").build())
        // The count must be exactly one, so a title logged twice would fail as surely as one never
        // logged.
        assertEquals(1, ShadowLog.getLogsForTag("MarketingCloud").count { "A new moment" in it.msg })
    }
}
