package com.telmeno.explore

import com.telmeno.explore.model.DallefenAvailabilityModel
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.NetworkClient
import com.telmeno.explore.ui.you.LoginState
import com.telmeno.explore.viewmodels.UserViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Sign-in through the user view model against the identity provider stand-in: AppAuth opens the
 * provider's page in the browser, the user signs in there, and the browser hands the redirect back
 * to AppAuth, whose answer reaches the view model as the main screen passes it on.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Before
    fun aBrowserIsInstalled() = Identity.setUp()

    private fun signIn(host: HostActivity, name: String, password: String): UserViewModel {
        val user = host.viewModel<UserViewModel>()
        user.signIn(host) { throw AssertionError("sign-in did not start", it) }
        Identity.signIn(host, name, password)
        return user
    }

    private fun UserViewModel.settledLoginState() = awaitValue { getLoginState().value?.takeIf { it.status != Resource.Status.LOADING } }

    @Test
    fun signInRefreshAndSignOut() {
        val host = HostActivity.start()
        val user = signIn(host, "ada", "analytical-engine")
        assertEquals(Resource.success(LoginState.LoggedIn), user.settledLoginState())
        assertTrue(user.isLoggedIn())
        assertEquals("ada@example.org", user.getUserEmail())
        val firstToken = user.getAccessToken()!!
        assertEquals("Bearer $firstToken", NetworkClient.instance.idToken)

        user.getUserClient().authState.needsTokenRefresh = true
        user.refreshAuthentication(host)
        val refreshed = awaitValue { user.getAccessToken()?.takeIf { it != firstToken } }
        assertEquals("Bearer $refreshed", NetworkClient.instance.idToken)

        user.signOut(host)
        awaitValue { user.getLoginState().value?.takeIf { it.data == LoginState.LoggedOut } }
        assertFalse(user.isLoggedIn())
        assertNull(user.getAccessToken())
        assertNull(NetworkClient.instance.idToken)
    }

    @Test
    fun refusedSignInLeavesTheUserSignedOutWithTheError() {
        val user = signIn(HostActivity.start(), "ada", "difference-engine")
        assertEquals(Resource.error<LoginState>("Error logging in"), user.settledLoginState())
        assertFalse(user.isLoggedIn())
        assertNull(user.getAccessToken())
    }

    @Test
    fun signedInUsersNameOrdersCarsAndMarketReachTheViewModel() {
        val user = signIn(HostActivity.start(), "ada", "analytical-engine")
        user.settledLoginState()
        user.getUserInformation()
        val info = awaitValue { user.getUserInfo().value?.takeIf { it.status == Resource.Status.SUCCESS } }.data!!
        assertEquals("Ada Lovelace", info.fullName)
        assertEquals("ada@example.org", info.email)
        assertEquals(listOf("order-1", "order-2"), user.getOrdersState().value!!.data!!.map { it.title })
        val car = user.getCarsData().value!!.data!!.single()
        assertEquals("XTESTCAR000000001", car.extendedCarDetails!!.vin)
        assertTrue(user.getCarFeatureList(car.extendedCarDetails!!).isNotEmpty())

        var configured: Boolean? = null
        user.getMarketConfigurationDetails { configured = it }
        awaitValue { configured }
        assertEquals("SE", user.getMarketConfigurationDetails().value!!.data!!.marketCode)
        assertEquals(DallefenAvailabilityModel(true, true), user.getUserDetailsState().value)
    }
}
