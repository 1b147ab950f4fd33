/*
 * Drives MainActivity through Robolectric as a user would, either from a first start or, after
 * App.returningUser, straight to the tabs; theAppClosed closes the app after every test. State is
 * read back through the preferences file, the view models scoped to the activity, the fragment on
 * top, and a snackbar title that counts only once its MotionLayout is past half way. Asynchronous
 * results are awaited with App.await and a description, and App.settle lets time pass when there
 * is no condition to wait on.
 */
package com.telmeno.explore.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.google.android.material.tabs.TabLayout
import com.telmeno.explore.R
import com.telmeno.explore.TestTelmenoApplication
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.App.awaitTabs
import com.telmeno.explore.ui.App.chooseRegion
import com.telmeno.explore.ui.App.passIntro
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.feed.MicroMomentGalleryFragment
import com.telmeno.explore.ui.locales.RegionSelectorFragment
import com.telmeno.explore.ui.privacypolicy.PrivacyPolicyFragment
import com.telmeno.explore.ui.spaces.SpacesQRScanFragment
import com.telmeno.explore.ui.support.SupportFragment
import com.telmeno.explore.ui.views.SnackBarMsg
import com.telmeno.explore.ui.views.SwipeControlViewPager
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * The app's shell, driven from MainActivity as a user drives it: the splash, the first start
 * (onboarding, privacy policy, region), the tabs, the offline and upgrade messages, the links the
 * app is opened with and the navigation the screens ask of it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest {
    /**
     * The preferences file where the app stores its first-start flags. The getter reads it afresh
     * on each use.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("com.telmeno.explore.DEFAULT_PREFS", Context.MODE_PRIVATE)

    /**
     * Null unless the snackbar's MotionLayout progress exceeds 0.5, so a hidden or mostly hidden
     * bar reads as no message. At progress 0.3, for example, the title is ignored even if it is
     * set.
     */
    private fun MainActivity.snackBarTitle(): String? =
        findViewById<MotionLayout>(R.id.snackBarML).takeIf { it.progress > 0.5f }?.findViewById<TextView>(R.id.snackBarTitle)?.text?.toString()

    /**
     * Expected texts go through the app's translations, so the assertions hold for whatever locale
     * is loaded.
     */
    private fun MainActivity.translated(id: Int) = ViewModelProvider(this)[TranslationViewModel::class.java].translate(id)

    @After
    fun theAppClosed() = App.close()

    @Test
    fun splashHoldsTheFirstFrameUntilTheUserIsLoaded() {
        val activity = App.launch()
        val content = activity.findViewById<View>(android.R.id.content)
        // dispatchOnPreDraw returns true when a listener cancels the draw. The splash cancels it
        // until the user resource succeeds, and afterwards lets the draw through.
        assertTrue("the splash holds the first frame", content.viewTreeObserver.dispatchOnPreDraw())
        activity.awaitTabs()
        App.await("the splash released") { activity.userResource?.status == Resource.Status.SUCCESS }
        assertFalse(content.viewTreeObserver.dispatchOnPreDraw())
    }

    @Test
    fun skippingOnboardingLeadsToThePrivacyPolicyAndIsRemembered() {
        val activity = App.launch()
        activity.passIntro()
        assertTrue(activity.top() is PrivacyPolicyFragment)
        assertTrue(prefs.getBoolean("onboarding_unified_finished", false))
    }

    @Test
    fun acceptingThePrivacyPolicyOpensTheTabs() {
        val activity = App.launch()
        activity.passIntro()
        // Accepting stores the policy revision. Only its presence is checked, not its value.
        activity.tap(R.id.acceptButton)
        App.await("the tabs") { activity.top() == null }
        assertTrue(prefs.getString("legal_privacy_revision", null) != null)
    }

    @Test
    fun aChosenRegionSelectsItsLocaleAndFetchesItsTranslations() {
        val activity = App.launch()
        activity.passIntro()
        // chooseRegion picks the market whose locale code and label the assertions below expect.
        activity.chooseRegion()
        assertEquals("sv-SE", ViewModelProvider(activity)[LocaleViewModel::class.java].getSelectedLocale().value?.code)
        assertEquals("Sverige | Svenska", activity.findViewById<TextView>(R.id.regionLabel).text)
        assertTrue(ViewModelProvider(activity)[TranslationViewModel::class.java].getTranslations().value?.data?.isNotEmpty() == true)
    }

    @Test
    fun tabClicksAndSwipesKeepTabsAndPagesInStep() {
        App.returningUser()
        val activity = App.launch()
        activity.awaitTabs()
        val tabs = activity.findViewById<TabLayout>(R.id.main_tab_layout)
        val pager = activity.findViewById<SwipeControlViewPager>(R.id.main_viewpager)
        // Tabs sit at positions 0 to 3, and a returning user opens on position 1, the feed.
        App.await("the feed tab") { tabs.selectedTabPosition == 1 && pager.currentItem == 1 }
        (tabs.getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        App.await("the store page") { pager.currentItem == 2 }
        // The reverse direction: a pager move to page 3 must select tab 3.
        pager.setCurrentItem(3, true)
        App.await("the you tab") { tabs.selectedTabPosition == 3 }
        // Tab 0 stays hidden while car control is off; the last test shows that toggling car
        // control on makes it visible.
        assertEquals(View.GONE, (tabs.getChildAt(0) as ViewGroup).getChildAt(0).visibility)
    }

    @Test
    fun goingOfflineShowsTheSnackbarAndComingBackHidesIt() {
        App.returningUser()
        val activity = App.launch()
        activity.awaitTabs()
        // Lets startup messages pass, so the online check starts with no snackbar showing.
        App.settle(3_000)
        assertNull("online, no message", activity.snackBarTitle())
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        // The test sets connectivity through App.online and then calls each callback Robolectric's
        // ConnectivityManager has registered by hand.
        val network = manager.activeNetwork!!
        App.online(false)
        shadowOf(manager).networkCallbacks.forEach { it.onLost(network) }
        val offline = activity.translated(R.string.error_no_internet_connection_title)
        App.await("the offline snackbar, fully shown") {
            // A progress of exactly 1 means the bar's animation has finished, not merely passed
            // half way.
            activity.snackBarTitle() == offline && activity.findViewById<MotionLayout>(R.id.snackBarML).progress == 1f
        }
        App.online(true)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(network) }
        App.await("the snackbar hidden") { activity.snackBarTitle() == null }
    }

    @Test
    fun aCheckInLinkWaitsForThePrivacyPolicyThenOpensTheScanner() {
        // A check-in link given at first start is held through onboarding and region choice, and
        // is acted on only after the policy is accepted.
        val activity = App.launch { action = Intent.ACTION_VIEW; data = Uri.parse("https://spaces.example/app-check-in?space_id=42") }
        activity.passIntro()
        activity.chooseRegion()
        assertFalse(activity.top() is SpacesQRScanFragment)
        activity.tap(R.id.acceptButton)
        App.await("the space scanner") { activity.top() is SpacesQRScanFragment }
    }

    @Test
    fun aPostIdOpensThePost() {
        App.returningUser()
        // The microMomentID extra opens post mm-3 directly, and its screen is the gallery
        // fragment.
        val activity = App.launch { putExtra("microMomentID", "mm-3") }
        App.await("the post's gallery") { activity.top() is MicroMomentGalleryFragment }
    }

    @Test
    fun navigatorLoadsGoesBackShowsMessagesAndTogglesCarControl() {
        App.returningUser()
        val activity = App.launch()
        activity.awaitTabs()
        // MainActivity is used through its Navigator interface.
        val navigator: Navigator = activity
        navigator.loadFragment(SupportFragment.newInstance(), true)
        App.await("the loaded screen") { activity.top() is SupportFragment }
        // Screens loaded through the navigator are placed in main_fullscreen_container_FL.
        assertEquals(R.id.main_fullscreen_container_FL, activity.top()!!.id)
        navigator.goBack()
        App.await("back at the tabs") { activity.top() == null }
        navigator.showBottomSheet(SnackBarMsg("Saved"))
        App.await("the message") { activity.snackBarTitle() == "Saved" }
        val carTab = (activity.findViewById<TabLayout>(R.id.main_tab_layout).getChildAt(0) as ViewGroup).getChildAt(0)
        // Turning car control on shows the first tab and enables the pager's car control; turning
        // it off hides the tab again.
        navigator.toggleCarControl(true)
        assertEquals(View.VISIBLE, carTab.visibility)
        assertTrue(activity.findViewById<SwipeControlViewPager>(R.id.main_viewpager).carControlEnabled)
        navigator.toggleCarControl(false)
        assertEquals(View.GONE, carTab.visibility)
    }
}
