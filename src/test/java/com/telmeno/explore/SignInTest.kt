package com.telmeno.explore

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import com.telmeno.explore.model.DallefenAvailabilityModel
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.NetworkClient
import com.telmeno.explore.network.clients.UserClient
import com.telmeno.explore.ui.you.LoginState
import com.telmeno.explore.viewmodels.UserViewModel
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.IdentityStandIn

/**
 * Sign-in through the user view model against the identity provider stand-in: AppAuth opens the
 * provider's page in the browser, the user signs in there, and the browser hands the redirect back
 * to AppAuth, whose answer reaches the view model as the main screen passes it on.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        private val identity by lazy { IdentityStandIn(maxLifetimeMillis = 600_000) }

        @BeforeClass
        @JvmStatic
        fun pointTheAppAtTheProvider() {
            System.setProperty(UserClient.IDENTITY_URL, identity.issuer)
        }
    }

    @Before
    fun aBrowserIsInstalled() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("00"))
        })
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /** The browser: shows the sign-in page, posts its form with the name and password typed in. */
    private fun signInAtTheProvider(page: Uri, name: String, password: String): Uri {
        fun unescape(text: String) = text.replace("&lt;", "<").replace("&quot;", "\"").replace("&amp;", "&")
        val fields = Regex("""<input type="hidden" name="([^"]*)" value="([^"]*)">""")
            .findAll(URL(page.toString()).readText())
            .associate { unescape(it.groupValues[1]) to unescape(it.groupValues[2]) } +
            mapOf("username" to name, "password" to password)
        val post = (URL("${identity.issuer}/authorize").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            instanceFollowRedirects = false
            outputStream.write(fields.entries.joinToString("&") { (k, v) ->
                URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8")
            }.toByteArray())
        }
        assertEquals(302, post.responseCode)
        return Uri.parse(post.getHeaderField("Location"))
    }

    fun signIn(host: HostActivity, name: String, password: String): UserViewModel {
        val user = host.viewModel<UserViewModel>()
        user.signIn(host) { throw AssertionError("sign-in did not start", it) }
        val request = awaitValue { shadowOf(host).nextStartedActivityForResult }
        val authorization = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request.intent).setup()
        val page = shadowOf(authorization.get()).nextStartedActivity.data!!
        authorization.pause().stop()
        val redirect = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java,
            Intent(Intent.ACTION_VIEW, signInAtTheProvider(page, name, password))).create().get()
        authorization.newIntent(shadowOf(redirect).nextStartedActivity).restart().resume()
        val answer = shadowOf(authorization.get())
        shadowOf(host).receiveResult(request.intent, answer.resultCode, answer.resultIntent)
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
        assertEquals(listOf("conf-2-base"), user.getOrdersState().value!!.data!!.map { it.code })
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
