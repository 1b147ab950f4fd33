/*
 * Drives the You tab through MainActivity under Robolectric. Identity.setUp runs before each test
 * and App.close after it. youTab launches a returning user and waits for the tabs and the
 * signed-out state. signIn taps the login entry, waits for the sign-in activity to be started for
 * a result, and hands a password to Identity.signIn. signedIn goes on past the welcome screen
 * until the orders-and-cars list holds three rows. Tests then open details, specifications,
 * region, profile, about and account screens, and check the fragment on top, view texts, the
 * clipboard and started intents.
 */
package com.telmeno.explore.ui

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.Identity
import com.telmeno.explore.network.clients.CarControlClient
import com.telmeno.explore.R
import com.telmeno.explore.ui.App.awaitSignedOut
import com.telmeno.explore.ui.App.awaitTabs
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import android.webkit.WebView
import com.telmeno.explore.ui.about.AboutFragment
import com.telmeno.explore.ui.about.LicencesFragment
import com.telmeno.explore.ui.car.CarStandIn
import com.telmeno.explore.ui.common.WebViewFragment
import com.telmeno.explore.ui.locales.RegionSelectorFragment
import com.telmeno.explore.ui.order.ExtraOrderDetailsFragment
import com.telmeno.explore.ui.order.OrderDetailsFragment
import com.telmeno.explore.ui.order.OrderSpecificationsFragment
import com.telmeno.explore.ui.you.MyTelmenoFragment
import com.telmeno.explore.ui.you.ProfileFragment
import com.telmeno.explore.ui.you.YouIntroFragment
import com.telmeno.explore.ui.views.SwipeControlViewPager
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.LegalViewModel
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The You tab, driven from MainActivity as a user: signing in at the identity provider stand-in,
 * the user's orders and car from the backend stand-in, their details, signing out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class YouTabTest {
    /**
     * Runs before every test, so the sign-in and account-creation flows below have Identity
     * prepared.
     */
    @Before
    fun aBrowserIsInstalled() = Identity.setUp()

    /** About's slider lays its label out with the window: the next test must not see it. */
    @After
    fun theAppClosed() = App.close()

    /**
     * Most tests start here: the app is up, its tabs are shown, and the You tab is signed out. The
     * car sign-out test launches through CarStandIn instead.
     */
    private fun youTab(): MainActivity {
        App.returningUser()
        val activity = App.launch()
        activity.awaitTabs()
        activity.awaitSignedOut()
        return activity
    }

    private fun MainActivity.signIn(password: String) {
        tap(R.id.you_login_LL)
        // The peek leaves the started-for-result intent in place, so Identity.signIn can still
        // answer it.
        App.await("the sign-in page") { shadowOf(this).peekNextStartedActivityForResult() != null }
        Identity.signIn(this, "ada", password)
    }

    /**
     * A getter, so every use looks the list up again in the current layout.
     */
    private val MainActivity.list get() = findViewById<RecyclerView>(R.id.you_orders_and_cars_RV)

    /** Signed in, past the welcome screen, with the car, the order and the extras order listed. */
    private fun signedIn(): MainActivity = youTab().apply {
        // This password is accepted. The refused-sign-in test passes a different one to get the
        // error dialog.
        signIn("analytical-engine")
        // The welcome screen must be on top with its ready layout shown before get-started is
        // tapped. The ?. covers the layout not existing yet.
        App.await("the welcome screen, ready") { top() is YouIntroFragment && findViewById<View>(R.id.introReadyLayout)?.isShown == true }
        tap(R.id.you_intro_getstarted_wrapper_LL)
        // A null top() means no fragment sits over the tabs. The three rows are the car, the order
        // and the extras order, at positions 0, 1 and 2 as the tests use them.
        App.await("two orders and a car") { top() == null && list.isShown && list.adapter?.itemCount == 3 }
    }

    /**
     * A RecyclerView binds holders only for rows on screen, so the row is scrolled into view and
     * awaited before its child is looked up. The final !! relies on that wait.
     */
    private fun MainActivity.item(position: Int, id: Int): View {
        list.scrollToPosition(position)
        App.await("item $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aSignedInUserSeesTheirOrdersAndCar() {
        val activity = signedIn()
        // The VIN is compared against the last line of the view's text only.
        assertEquals("XTESTCAR000000001", activity.item(0, R.id.item_car_vin_TV).let { (it as TextView).text.lines().last() })
        assertTrue(activity.item(1, R.id.orderViewButton).isShown)
        assertEquals("Roof box", (activity.item(2, R.id.item_extra_name_TV) as TextView).text)
    }

    @Test
    fun anOrdersDetailsAndSpecificationsAndTheExtrasOrder() {
        val activity = signedIn()
        // performClick returns true only when a click listener ran, so the assertion also proves
        // the button is wired.
        assertTrue(activity.item(1, R.id.orderViewButton).performClick())
        App.await("the order's details") { activity.top() is OrderDetailsFragment }
        assertEquals("order-1", activity.text(R.id.order_details_orderNR_value_TV))
        activity.tap(R.id.order_details_specifications_wrapper_RL)
        App.await("the order's specifications") { activity.top() is OrderSpecificationsFragment }
        val specs = activity.findViewById<RecyclerView>(R.id.recyclerView)
        App.await("the specifications listed") { specs.adapter?.itemCount == 2 }

        // The first back press pops the specifications and the second pops the details, leaving
        // nothing over the tab.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        App.await("the you tab") { activity.top() == null }
        assertTrue(activity.item(2, R.id.item_extra_view_order_RL).performClick())
        App.await("the extras order") { activity.top() is ExtraOrderDetailsFragment }
        assertEquals("order-2", activity.text(R.id.extraOrderNumberText))
        // The expected total keeps the trailing .0 and puts the currency code after the amount.
        assertEquals("4500.0 SEK", activity.text(R.id.extraOrderTotalText))
    }

    @Test
    fun theCarsSpecsAndASpecCopiedToTheClipboard() {
        val activity = signedIn()
        assertTrue(activity.item(0, R.id.item_car_view_specification_wrapper_RL).performClick())
        App.await("the car's specs") { activity.top() is MyTelmenoFragment }
        val groups = activity.findViewById<RecyclerView>(R.id.specs_RV)
        // The outer list must have at least one group bound, because the inner spec list is read
        // from group 0's row.
        App.await("the spec groups") { (groups.adapter?.itemCount ?: 0) > 0 && groups.findViewHolderForAdapterPosition(0) != null }
        val rows = groups.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.groupSpecsList)
        App.await("the first group's specs") { rows.findViewHolderForAdapterPosition(0) != null }
        assertTrue(rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick())
        // Clicking a spec row copies it to the clipboard as a "label: value" line, read here from
        // the clip's first item.
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertEquals("VIN: XTESTCAR000000001", clip)
    }

    @Test
    fun theRegionChosenAgainAndTheCarsManualFromTheTab() {
        val activity = signedIn()
        activity.tap(R.id.you_region_RL)
        // Kept as a lambda, so each call finds the view as it is now. Before the selector appears
        // this returns null, which the ?. in the wait handles.
        val regions = { activity.findViewById<RecyclerView>(R.id.regionselector_RV) }
        App.await("regions") { activity.top() is RegionSelectorFragment && (regions()?.adapter?.itemCount ?: 0) > 1 }
        // The wait guaranteed more than one region, so position 1 exists. Choosing it is expected
        // to set sv-SE.
        regions().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.tap(R.id.regionselector_confirm_wrapper_LL)
        App.await("the tab again") { activity.top() == null }
        assertEquals("sv-SE", ViewModelProvider(activity)[LocaleViewModel::class.java].getSelectedLocale().value?.code)
        // Changing the region must not end the session.
        assertTrue("still signed in", ViewModelProvider(activity)[UserViewModel::class.java].isLoggedIn())

        assertTrue(activity.item(0, R.id.item_car_manual_RL).performClick())
        App.await("the manual") { activity.top() is WebViewFragment }
        // The shadow WebView records the last URL loaded, so the manual link can be checked
        // without a network.
        assertEquals("https://docs.example/manual", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun signingOutInTheProfileLeavesTheTabSignedOut() {
        val activity = signedIn()
        activity.tap(R.id.you_profile_RL)
        App.await("the profile") { activity.top() is ProfileFragment }
        // The profile shows the signed-in account's email address.
        assertEquals("ada@example.org", activity.text(R.id.PROFILE_EMAIL_ADDRESS_INPUT_ID))
        activity.tap(R.id.PROFILE_LOGOUT_BUTTON_ID)
        App.await("the tab signed out") { activity.top() == null && activity.findViewById<View>(R.id.you_signed_out_LL).isShown }
    }

    /**
     * use closes the CarStandIn when the body ends, whether the test passes or throws.
     */
    @Test
    fun signingOutAlsoSignsTheCarSdkOut() = CarStandIn().use { standIn ->
        val activity = standIn.launchSignedInWithTheCarSelected()
        // The client is fetched before sign-out so its state can be read once the sign-out
        // completes.
        val car = CarControlClient.getInstance()
        App.settle(500)
        // The pager is switched straight to page 3, the You tab here, without animation.
        activity.findViewById<SwipeControlViewPager>(R.id.main_viewpager).setCurrentItem(3, false)
        App.await("the you tab, signed in") { activity.findViewById<View>(R.id.you_signed_in_LL)?.isShown == true }
        activity.tap(R.id.you_profile_RL)
        App.await("the profile") { activity.top() is ProfileFragment }
        // The sign-out result LiveData is taken before the tap, so the wait below reads the object
        // the result is posted to.
        val signedOut = ViewModelProvider(activity)[CarControlViewModel::class.java].getSignOutResultLiveData()
        activity.tap(R.id.PROFILE_LOGOUT_BUTTON_ID)
        // The SDK's broker connection lets in-flight messages finish first, for up to 30 s.
        App.await("the car SDK signed out", 90_000) { signedOut.value == true }
        // After sign-out the car SDK must be uninitialised and its vehicle list emptied.
        assertFalse(car.isDallefenSdkInitialized)
        assertTrue("its cars gone", car.vehicleList.isEmpty())
    }

    /**
     * Returns the activity through apply, so calls can chain after signedIn() or youTab().
     */
    private fun MainActivity.about() = apply {
        tap(R.id.you_about_RL)
        App.await("about this app") { top() is AboutFragment }
    }

    @Test
    fun aboutThisAppShowsTheVersionCopiesItAndOpensTheLicences() {
        val activity = signedIn().about()
        // The version view shows "name / code", while the copied text below uses "name (code)".
        assertEquals("3.7.0 / 204", activity.text(R.id.appVersionText))
        // Sharing the logs is a beta build's option; this is a release build.
        assertFalse(activity.findViewById<View>(R.id.shareVehicleInfoButton).isShown)
        // A long click on the version copies the app details. performLongClick returns true only
        // if a listener handled it.
        assertTrue(activity.findViewById<View>(R.id.appVersionText).performLongClick())
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.contains("App version: 3.7.0 (204)"))
        // The copied details must not contain the user's access token. The !! requires the user to
        // be signed in.
        assertFalse(clip, clip.contains(ViewModelProvider(activity)[UserViewModel::class.java].getAccessToken()!!))

        activity.tap(R.id.licensesItem)
        val licences = { activity.findViewById<RecyclerView>(R.id.recyclerView_licences) }
        // The first licence row must be bound before it can be clicked.
        App.await("the licences") { activity.top() is LicencesFragment && licences()?.findViewHolderForAdapterPosition(0) != null }
        assertTrue(licences().findViewHolderForAdapterPosition(0)!!.itemView.performClick())
        // Clicking a licence row starts an intent whose data is that library's licence URL.
        assertEquals("https://raw.githubusercontent.com/apollographql/apollo-android/master/LICENSE",
            shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun thePrivacyPolicyOpensAgainFromAbout() {
        // Runs signed out, so About and the privacy policy are reachable without an account.
        val activity = youTab().about()
        // The privacy entry is tapped only after the legal result carries data.
        App.await("the legal texts") { ViewModelProvider(activity)[LegalViewModel::class.java].getLegalResult().value?.data != null }
        activity.tap(R.id.privacyPolicyItem)
        App.await("the privacy policy") { activity.top() is WebViewFragment }
        assertEquals("https://legal.example/privacy?device=android", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun creatingAnAccountOpensTheAccountPageInTheBrowser() {
        val activity = youTab()
        activity.tap(R.id.you_create_id_LL)
        // The peek leaves the VIEW intent in place for the read on the next line, which removes
        // it.
        App.await("the account page") { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // Only the path is compared, so the account page's host is not checked.
        assertEquals("/Account/initaccount", shadowOf(activity).nextStartedActivity.data!!.path)
    }

    @Test
    fun aRefusedSignInLeavesTheTabSignedOutWithItsMessage() {
        val activity = youTab()
        // This password is refused, unlike the one signedIn uses.
        activity.signIn("difference-engine")
        // The expected message comes from TranslationViewModel, the same source as the dialog's
        // text, rather than from getString.
        val message = ViewModelProvider(activity)[TranslationViewModel::class.java].translate(R.string.your_account_sign_in_error)
        App.await("the message") { (ShadowDialog.getLatestDialog() as AlertDialog?)?.findViewById<TextView>(R.id.textView_message)?.text == message }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After the dialog's positive button is pressed, the tab must still show its signed-out
        // layout.
        App.settle()
        assertTrue(activity.findViewById<View>(R.id.you_signed_out_LL).isShown)
    }
}
