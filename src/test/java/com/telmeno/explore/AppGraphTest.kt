package com.telmeno.explore

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.NetworkClient
import com.telmeno.explore.network.clients.UserClient
import com.telmeno.explore.viewmodels.LegalViewModel
import com.telmeno.explore.viewmodels.ServiceBookingFlowEnum
import com.telmeno.explore.viewmodels.ServiceBookingViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The application as the manifest names it, its graph, and view models asked from an activity the
 * way Hilt hands them to the screens.
 */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {
    class HostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
        private val manager by lazy { ActivityComponentManager(this) }
        override fun generatedComponent(): Any = manager.generatedComponent()
        override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
            DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())
    }


    private fun activity() = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun <T> awaitValue(read: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no value")
    }

    private fun signedInAnonymously() {
        var done = false
        NetworkClient.instance.loadUser { done = true }
        awaitValue { done.takeIf { it } }
    }

    @Test
    fun applicationStartsWithItsGraphAndSingletons() {
        val app = RuntimeEnvironment.getApplication() as TelmenoApplication
        assertTrue(app.userClient is UserClient)
        assertSame(app.userClient, UserClient.instance)
        assertSame(app.networkClient, NetworkClient.instance)
        assertSame(app, TelmenoApplication.getInstance())
    }

    @Test
    fun legalDetailsReachTheViewModel() {
        signedInAnonymously()
        val legal = ViewModelProvider(activity())[LegalViewModel::class.java]
        legal.fetchLegal()
        val result = awaitValue { legal.getLegalResult().value?.takeIf { it.status != Resource.Status.LOADING } }
        assertEquals("Privacy policy", result.data!!.privacyPolicyTitle)
    }

    @Test
    fun serviceBookingStartsWithTheMarketsActivities() {
        signedInAnonymously()
        val booking = ViewModelProvider(activity())[ServiceBookingViewModel::class.java]
        val activities = booking.getActivities().also { it.observeForever {} }
        booking.startServiceBooking(ServiceBookingFlowEnum.SERVICE_ACTIVITY_FIRST, "XTESTCAR000000001")
        val fetched = awaitValue { activities.value?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("svc-annual"), fetched.map { it.itemId })
    }
}
