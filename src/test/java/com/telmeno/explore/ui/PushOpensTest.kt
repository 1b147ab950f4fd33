/*
 * Delivers a push for a post to PSFirebaseMessagingService while the app's process is marked as
 * cached, so the app counts as being in the background. The test then follows the resulting
 * notification into MainActivity. The process list must be set before handleIntent, and the
 * notification must be the only one posted. Its content intent's saved Intent supplies the extras
 * the test launches the activity with, and the post must then open in its gallery screen.
 */
package com.telmeno.explore.ui

import android.app.ActivityManager
import android.app.NotificationManager
import android.os.Process
import android.content.Intent
import androidx.core.os.bundleOf
import com.telmeno.explore.notifications.PSFirebaseMessagingService
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.feed.MicroMomentGalleryFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push of the posts' topic, received while the app is in the background: Firebase messaging
 * shows it, and tapping it opens the post in the app.
 */
@RunWith(RobolectricTestRunner::class)
class PushOpensTest {
    @Test
    fun aPostsNotificationOpensThePost() {
        App.returningUser()
        val app = RuntimeEnvironment.getApplication()
        // Reports the app's own process with IMPORTANCE_CACHED, so the service sees the app as not
        // in the foreground when the message arrives.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid(), null).apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED }))
        val service = Robolectric.buildService(PSFirebaseMessagingService::class.java).create().get()
        // A message in Firebase's wire format: gcm.n.e marks a notification payload, gcm.n.title
        // is its title, and microMomentID travels as data.
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(bundleOf(
            "from" to "/topics/micromoments", "google.message_id" to "message-1",
            "gcm.n.e" to "1", "gcm.n.title" to "A new moment", "microMomentID" to "mm-3")))
        val manager = app.getSystemService(NotificationManager::class.java)
        // single() fails unless exactly one notification was posted. Its PendingIntent's saved
        // Intent is what a tap would send.
        val tapped = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tapped.component?.className)
        // Copying the saved extras into the launch intent reproduces a tap on the notification.
        val activity = App.launch { putExtras(tapped) }
        App.await("the post's gallery") { activity.top() is MicroMomentGalleryFragment }
    }
}
