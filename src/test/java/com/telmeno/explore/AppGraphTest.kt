package com.telmeno.explore

import com.telmeno.explore.network.clients.NetworkClient
import com.telmeno.explore.network.clients.UserClient
import com.telmeno.explore.viewmodels.UserViewModel
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The application as the manifest names it starts with its graph: the clients it sets up are the
 * singletons the rest of the app reads, and a screen gets its view models from the graph.
 */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {
    @Test
    fun applicationStartsWithItsGraphAndSingletons() {
        val app = RuntimeEnvironment.getApplication() as TelmenoApplication
        assertTrue(app.userClient is UserClient)
        assertSame(app.userClient, UserClient.instance)
        assertSame(app.networkClient, NetworkClient.instance)
        assertSame(app, TelmenoApplication.getInstance())
        assertTrue(HostActivity.start().viewModel<UserViewModel>().getUserClient() is UserClient)
    }
}
