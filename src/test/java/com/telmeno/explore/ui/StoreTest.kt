/*
 * Drives the store tab through a full first start, with Backend.server serving data and pages and
 * an IdentityStandIn handling sign-in. startStore is the entry point for every test. The scan
 * helper feeds a QR image to the camera through a system property, which noCamera clears after
 * each test. signInOnTheSheet walks the AppAuth round trip by building each activity by hand,
 * posting the sign-in form over HTTP and passing the redirect back. The tests check what the app
 * opens, loads or sends, and the check-in that Backend.server records for the user.
 */
package com.telmeno.explore.ui

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.telmeno.explore.R
import com.telmeno.explore.network.clients.NetworkClient
import com.telmeno.explore.network.clients.UserClient
import com.telmeno.explore.ui.App.chooseRegion
import com.telmeno.explore.ui.App.passIntro
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.buy.CarConfigurationPagerAdapter
import com.telmeno.explore.ui.configurator.ConfiguratorFragment
import com.telmeno.explore.ui.spaces.SpacesCheckinFragment
import com.telmeno.explore.ui.spaces.SpacesQRScanFragment
import com.telmeno.explore.ui.views.SwipeControlViewPager
import com.telmeno.explore.utils.qrImage
import com.telmeno.explore.viewmodels.SpacesViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import network.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import standin.IdentityStandIn
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder

/**
 * The store tab, driven from MainActivity on the backend stand-in: the car models and their
 * configurator (its page served by the stand-in on loopback), the webshop links, and a space's
 * check-in from its QR code in front of the camera, and check-out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StoreTest {
    /**
     * Base of the pages Backend.server serves: its URL with the /graphql suffix replaced by /web.
     */
    private val web = Backend.server.url.removeSuffix("/graphql") + "/web"

    /**
     * Held in the companion behind lazy, so one provider is created on first use and serves every
     * test in the class with the same issuer.
     */
    private companion object {
        /** Where a signed-out user signs in (the setting points the app at it). */
        val identity by lazy { IdentityStandIn(maxLifetimeMillis = 600_000) }
    }

    @Before
    fun aBrowserAndTheIdentityProvider() {
        App.browserInstalled()
        // Set before each test's launch, so the app finds the provider's issuer when it signs in.
        System.setProperty(UserClient.IDENTITY_URL, identity.issuer)
    }

    @After
    fun noCamera() {
        // Cleared so that an image scanned in one test does not carry into the next.
        System.clearProperty(ProcessCameraProvider.IMAGE_PROPERTY)
    }

    /** A first start: the region chosen (its market's configuration fetched), then the store tab. */
    private fun startStore(configure: Intent.() -> Unit = {}): MainActivity {
        val activity = App.launch(configure)
        activity.passIntro()
        activity.chooseRegion()
        activity.tap(R.id.acceptButton)
        // Page 2 is the store tab. Each test awaits the tabs itself after this call.
        activity.findViewById<SwipeControlViewPager>(R.id.main_viewpager).setCurrentItem(2, true)
        return activity
    }

    private fun MainActivity.models(): ViewPager = findViewById(R.id.row_car_config_models_viewPager)

    /**
     * Reads the web view from whichever fragment is on top, so it throws unless that fragment has
     * a view with this id.
     */
    private fun MainActivity.configuratorWebView() = top()!!.requireView().findViewById<WebView>(R.id.fragmentConfigurator_webView)

    @Test
    fun theModelsFromTheBackendOpenTheConfiguratorAndTheWebshopLinksTheirPages() {
        val activity = startStore()
        App.await("the tabs") { activity.top() == null }
        // For the chosen market, Backend.server offers exactly one configuration, Standard range.
        App.await("the car models") { ((activity.models().adapter as CarConfigurationPagerAdapter).configs.map { it.title }) == listOf("Standard range") }
        // Clicking the first model page opens the configurator on that model's page under web.
        activity.models().getChildAt(0).findViewById<View>(R.id.row_car_config_RL).performClick()
        App.await("the model's configurator") { (activity.top() as? ConfiguratorFragment)?.configuratorUrl == "$web/configurator.html?model=conf-2-base" }
        activity.goBack()

        App.await("the stock cars listing") { activity.findViewById<View>(R.id.buy_preconfigure_explore_button_LL).visibility == View.VISIBLE }
        activity.tap(R.id.buy_preconfigure_explore_button_LL)
        // The stock listing also opens in the configurator, on an external URL.
        App.await("the listing in the configurator") { (activity.top() as? ConfiguratorFragment)?.configuratorUrl == "https://shop.example/stock" }
        activity.goBack()

        App.await("the tabs") { activity.top() == null }
        activity.tap(R.id.buy_extras_button_LL)
        // Extras leave the app, with device and utm_source parameters appended to the URL.
        assertEquals("https://shop.example/extras?device=android&utm_source=android", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun theConfiguratorLoadsItsPageWithTrackingParametersAndHandsOnPhoneAndPdfLinks() {
        val activity = startStore()
        App.await("the tabs") { activity.top() == null }
        App.await("the car models") { (activity.models().adapter?.count ?: 0) > 0 }
        activity.models().getChildAt(0).findViewById<View>(R.id.row_car_config_RL).performClick()
        App.await("the configurator's page") { activity.top() is ConfiguratorFragment && shadowOf(activity.configuratorWebView()).lastLoadedUrl != null }
        val webView = activity.configuratorWebView()
        val page = shadowOf(webView).lastLoadedUrl
        // The loaded URL is the model's URL with device and utm_source appended after its own
        // query.
        assertEquals("$web/configurator.html?model=conf-2-base&device=android&utm_source=android", page)

        // Reads the served page itself and resolves every href against the page URL, so relative
        // links become absolute.
        val links = Regex("href=\"([^\"]+)\"").findAll(URL(page).readText()).map { URI(page).resolve(it.groupValues[1]).toString() }.toList()
        val phone = links.first { it.startsWith("tel:") }
        // true means the app handles the tel link itself by starting a dial intent instead of
        // loading it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, phone))
        assertEquals(Intent(Intent.ACTION_DIAL, Uri.parse(phone)).toUri(0), shadowOf(activity).nextStartedActivity.toUri(0))

        val pdf = links.first { it.endsWith(".pdf") }
        // false lets the WebView load the PDF link itself; the download listener then decides what
        // to do with it.
        assertTrue("a web link loads in place", !shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, pdf))
        val connection = URL(pdf).openConnection()
        // Replays what the WebView does on a download, with the content type and length the server
        // reports. Given the PDF type, the listener passes the URL to a viewer through
        // ACTION_VIEW.
        shadowOf(webView).downloadListener.onDownloadStart(pdf, "", "", connection.contentType, connection.contentLengthLong)
        assertEquals("application/pdf", connection.contentType)
        assertEquals(Intent(Intent.ACTION_VIEW, Uri.parse(pdf)).toUri(0), shadowOf(activity).nextStartedActivity.toUri(0))
    }

    private fun MainActivity.scan(code: String) {
        // The path of an image encoding the code goes into the property the camera provider reads,
        // before the scanner opens.
        System.setProperty(ProcessCameraProvider.IMAGE_PROPERTY, qrImage(code).path)
        // Granting the camera first lets the scanner open directly, since it needs no trip through
        // the permissions screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        App.await("the tabs") { top() == null }
        App.await("the spaces panel") { findViewById<View>(R.id.buy_spaces_image_and_button_wrapper_RL).visibility == View.VISIBLE }
        tap(R.id.buy_spaces_check_in_button_LL)
        App.await("the scanner") { top() is SpacesQRScanFragment }
    }

    /**
     * The sign-in sheet's button: AppAuth opens the provider's page in the browser, where the
     * user signs in; the browser hands the redirect back to AppAuth, whose answer reaches the app.
     */
    private fun MainActivity.signInOnTheSheet() {
        // The sheet is found by its tag. Its view is awaited because the fragment exists before it
        // is laid out.
        App.await("the sign-in sheet") { supportFragmentManager.findFragmentByTag("login_bottom_sheet")?.view != null }
        supportFragmentManager.findFragmentByTag("login_bottom_sheet")!!.requireView().findViewById<View>(R.id.loginButton).performClick()
        var request: ShadowActivity.IntentForResult? = null
        // AppAuth starts its management activity for a result. Robolectric only records that
        // start, so the intent is taken from the record and built by hand.
        App.await("the sign-in page") { shadowOf(this).nextStartedActivityForResult?.also { request = it } != null }
        val authorization = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request!!.intent).setup()
        // The management activity then starts the browser on the provider's page; the test reads
        // that page's URL instead of opening a browser.
        val page = shadowOf(authorization.get()).nextStartedActivity.data!!.toString()
        // Paused and stopped as if the browser covered it, so the later newIntent and restart
        // follow the lifecycle order AppAuth expects.
        authorization.pause().stop()
        // The page's hidden inputs carry the request parameters. Their values are unescaped for
        // &quot; and &lt; before &amp;, so an escaped &amp;lt; becomes &lt; and is not unescaped
        // twice; the sign-in fields are then added.
        val fields = Regex("""<input type="hidden" name="([^"]*)" value="([^"]*)">""").findAll(URL(page).readText())
            .associate { it.groupValues[1] to it.groupValues[2].replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&") } +
            mapOf("username" to "ada", "password" to "analytical-engine")
        // With instanceFollowRedirects off, the response's Location header stays readable for the
        // app instead of being followed.
        val post = (URL("${identity.issuer}/authorize").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            instanceFollowRedirects = false
            // Writes the form-encoded body, sending the POST. Reading the header below waits for
            // the response.
            outputStream.write(fields.entries.joinToString("&") { (k, v) -> URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        // RedirectUriReceiverActivity turns the redirect URL into an intent back to AppAuth's
        // management activity.
        val redirect = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(post.getHeaderField("Location")))).create().get()
        // Delivering that intent with newIntent and resuming lets AppAuth finish and set its
        // result.
        authorization.newIntent(shadowOf(redirect).nextStartedActivity).restart().resume()
        // The result is handed to MainActivity under the original request intent, as the system
        // does when the activity returns.
        shadowOf(this).receiveResult(request!!.intent, shadowOf(authorization.get()).resultCode, shadowOf(authorization.get()).resultIntent)
    }

    private fun MainActivity.translated(id: Int) = ViewModelProvider(this)[TranslationViewModel::class.java].translate(id)

    /** The app's user at the backend. */
    private fun userId() = NetworkClient.instance.userId!!

    @Test
    fun aScannedSpaceCodeChecksInAndCheckingOutEndsIt() {
        val activity = startStore()
        // After this scan and sign-in, Backend.server records the check-in for the user as
        // space-2.
        activity.scan("https://spaces.example/app-check-in?space_id=4711")
        activity.signInOnTheSheet()
        App.await("the space's check-in") { activity.top() is SpacesCheckinFragment }
        activity.tap(R.id.spaces_checkin_terms_CB)
        activity.tap(R.id.spaces_checkin_button_LL)
        App.await("checked in at the stand-in") { Backend.server.checkedInSpace(userId()) == "space-2" }
        App.await("back at the store") { activity.top() == null }

        // secondsLeft above zero shows that the checked-in panel is counting down.
        App.await("the checked-in panel") { (ViewModelProvider(activity)[SpacesViewModel::class.java].secondsLeft.value ?: 0) > 0 }
        activity.tap(R.id.check_out_TV)
        // Check-out asks for confirmation, and here the dialog's negative button is the one that
        // checks out.
        App.await("the check-out question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        App.await("checked out at the stand-in") { Backend.server.checkedInSpace(userId()) == null }
    }

    @Test
    fun aSpaceLinkLeadsToTheSameCheckIn() {
        // The same space URL, given as a link at launch, reaches check-in after sign-in without
        // any scan.
        val activity = startStore { action = Intent.ACTION_VIEW; data = Uri.parse("https://spaces.example/app-check-in?space_id=4711") }
        activity.signInOnTheSheet()
        App.await("the space's check-in") { activity.top() is SpacesCheckinFragment }
    }

    @Test
    fun aCodeThatIsNotASpaceUrlIsRefused() {
        val activity = startStore()
        // Both the host and the query parameter differ from a space URL, so the scan is refused.
        activity.scan("https://example.org/app-check-in?space=4711")
        App.await("the code refused") { activity.findViewById<TextView>(R.id.snackBarBody)?.text == activity.translated(R.string.space_check_in_scan_failure_message) }
        // The extra second shows that the scanner stays open and no check-in is set after the
        // refusal.
        App.settle(1_000)
        assertTrue(activity.top() is SpacesQRScanFragment)
        assertEquals(null, ViewModelProvider(activity)[SpacesViewModel::class.java].spaceCheckIn.value)
    }
}
