package com.telmeno.explore.ui

import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import com.sun.net.httpserver.HttpServer
import com.telmeno.explore.R
import com.telmeno.explore.TestTelmenoApplication
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.App.passIntro
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.views.SwipeControlViewPager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/**
 * A backend that fails every request: the splash tries to load the user five times, then gives up
 * with the error and lets the screen draw, without the tabs. (The error dialog follows the splash's
 * exit animation, which the platform starts and Robolectric does not.)
 */
@RunWith(RobolectricTestRunner::class)
class UserLoadFailureTest {
    companion object {
        val requests = AtomicInteger()
        private val failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { requests.incrementAndGet(); it.sendResponseHeaders(500, -1); it.close() }
        }

        @BeforeClass @JvmStatic
        fun failingBackend() {
            failing.start()
            TestTelmenoApplication.serverUrl = "http://127.0.0.1:${failing.address.port}/graphql"
        }

        @AfterClass @JvmStatic
        fun sharedBackend() {
            TestTelmenoApplication.serverUrl = null
            failing.stop(0)
        }
    }

    @Test
    fun theFifthFailedUserLoadEndsTheSplashWithTheError() {
        requests.set(0)
        val activity = App.launch()
        App.await("the load error") { activity.userResource?.status == Resource.Status.ERROR }
        assertEquals(5, requests.get())
        assertNull("no tabs without a user", activity.findViewById<SwipeControlViewPager>(R.id.main_viewpager).adapter)
        assertFalse("the splash is released", activity.findViewById<View>(android.R.id.content).viewTreeObserver.dispatchOnPreDraw())
    }
}

/**
 * A backend that stops serving this app's protocol version while it runs: the next answer, 426
 * Upgrade Required, brings up the upgrade dialog.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeRequiredTest {
    companion object {
        private val backend = BackendStandIn(maxLifetimeMillis = 120_000)

        @BeforeClass @JvmStatic
        fun ownBackend() {
            TestTelmenoApplication.serverUrl = backend.url
        }

        @AfterClass @JvmStatic
        fun sharedBackend() {
            TestTelmenoApplication.serverUrl = null
            backend.close()
        }
    }

    @Test
    fun anUpgradeRequiredAnswerShowsTheUpgradeDialog() {
        val activity = App.launch()
        activity.passIntro()
        backend.minimumProtocolVersion = 9.0
        activity.tap(R.id.acceptButton)
        App.await("the upgrade dialog") {
            ShadowDialog.getShownDialogs().any {
                it.isShowing && it.findViewById<TextView>(R.id.textView_message)?.text == activity.getString(R.string.unsupported_version_text)
            }
        }
    }
}
