/*
 * Hosts the app's main screen: a splash that stays up until the user load settles, a four-tab
 * pager with its tab bar, and screens stacked on top through loadFragment. onCreate starts loading
 * the user. Only a successful load runs setupUi, which wires the view models, tabs, chat
 * notifications and back stack listener, then routes to onboarding, to the privacy policy or to
 * the locale and translation load. The pager and the tab layout drive each other, and
 * viewPagerAction keeps each from re-triggering the other; both report screen views to
 * statisticsManager. Deep links, micro moment extras and chat notification taps arrive through
 * onResume and onNewIntent, while connectivity changes, view model state messages and Bluetooth
 * prompts surface as snack bar messages.
 */
package com.telmeno.explore.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import base.BackHandlerFragment
import androidx.core.content.ContextCompat
import app.network.NetworkMonitor
import app.network.NetworkObserver
import app.network.UnsupportedVersionHandler
import app.onboarding.OnboardingFragment
import app.ui.pager.MainPagerAdapter
import app.prefs.PreferencesStore

import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telmeno.explore.BuildConfig
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.carcontrol_core.TelmenoVehicle
import com.telmeno.explore.common.BuildVariant
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.isZhCn
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator.SkipOnBackPressedTag
import com.telmeno.explore.ui.Navigator.TransitionAnimation
import com.telmeno.explore.ui.buy.BuyFragment
import com.telmeno.explore.ui.chat.ChatFragment
import com.telmeno.explore.ui.chat.ChatViewModel
import com.telmeno.explore.ui.common.DialogBuilder
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.common.WebViewFragment
import com.telmeno.explore.ui.configurator.ConfiguratorFragment
import com.telmeno.explore.ui.feed.FeedFragment
import com.telmeno.explore.ui.feed.MicroMomentDetailsFragment
import com.telmeno.explore.ui.feed.MicroMomentGalleryFragment
import com.telmeno.explore.ui.locales.RegionSelectorFragment
import com.telmeno.explore.ui.privacypolicy.PrivacyPolicyFragment
import com.telmeno.explore.ui.spaces.SpacesQRScanFragment
import com.telmeno.explore.ui.support.SupportFragment
import com.telmeno.explore.ui.views.TelmenoBottomSheet
import com.telmeno.explore.ui.views.TelmenoSnackBar
import com.telmeno.explore.ui.views.SnackBarAction
import com.telmeno.explore.ui.views.SnackBarMsg
import com.telmeno.explore.ui.views.SnackBarMsgType
import com.telmeno.explore.ui.views.SwipeControlViewPager
import com.telmeno.explore.ui.you.YouFragment
import com.telmeno.explore.utils.permissions.PermissionChecker
import com.telmeno.explore.viewmodels.BaseViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel2
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.MicroMomentViewModel
import com.telmeno.explore.viewmodels.NotificationsViewModel
import com.telmeno.explore.viewmodels.PaKViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import com.salesforce.android.chat.core.model.ChatSessionState
import com.galrebex.vocmosdk.utils.logging.Logger

import diagnostics.Logger2

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Implements Navigator, so fragments push screens, go back and style the tab bar through the
 * overrides below. As a CoroutineScope it runs coroutines in MainScope, which onDestroy cancels.
 */
class MainActivity : BaseActivity(), Navigator, NetworkObserver, CoroutineScope {

    companion object {
        /**
         * Extra key read by onNewIntent. showLocalNotification puts the value "Chat" under it, so
         * a tapped chat notification routes to the chat or support screen.
         */
        const val LOCAL_NOTIFICATION_TYPE = "LocalNotificationType"
        /**
         * Extra removed from the intent once handleSpaceUrl has received its check-in answer.
         */
        const val SPACES_URL = "spaceurl"
        /**
         * createChatNotificationChannel and the builder in showLocalNotification must use this
         * same id, or the notification has no channel to post to.
         */
        const val CHAT_CHANNEL_ID = "CHAT_NOTIFICATION_CHANNEL"
        /**
         * Every chat notification is posted with this one id, so a newer one replaces any still
         * shown.
         */
        const val NOTIFICATION_ID = 1
        private const val MICRO_MOMENT_ID = "microMomentID"
        /**
         * Preference keys read by routeOnStartup and handleDeepLink. Any stored legal revision
         * counts as the privacy policy having been seen.
         */
        private const val LEGAL_REVISION_SHARED_PREF = "legal_privacy_revision"
        private const val ONBOARDING_FINISHED_KEY = "onboarding_unified_finished"
        private const val CURRENT_LOCALE_KEY = "current_locale"
        /**
         * queryIntentActivities results are matched against this package, so the market link opens
         * in the store app itself; otherwise openPlayStore falls back to the web link.
         */
        private const val PLAY_STORE_PACKAGE_NAME = "com.android.vending"
        private const val PLAY_STORE_APP_LINK = "market://details?id="
        private const val PLAY_STORE_WEB_LINK = "https://play.google.com/store/apps/details?id="
        private const val APP_PACKAGE_NAME = "com.telmeno.explore"
        /**
         * Tab bar colour animation length in ms, used when setBottomNavVisible animates; without
         * animation 0 is passed.
         */
        private const val NAV_ANIM_DURATION = 250L
    }

    /**
     * Set only in setupUi, so handleUpgradeRequired and prepareAndEnterApp must not run before it.
     * It reads the activity's own ViewModelStore, the same store the viewModels() delegates use.
     */
    private lateinit var viewModelProvider: ViewModelProvider

    @Inject
    lateinit var statisticsManager: StatisticsManager

    @Inject
    lateinit var sharedPrefsManager: PreferencesStore

    @Inject
    lateinit var connectivityHandler: NetworkMonitor

    /**
     * Taken from the application in setupUi. Its upgradeRequiredData feeds handleUpgradeRequired.
     */
    lateinit var unsupportedVersionHandler: UnsupportedVersionHandler

    /**
     * Last connectivity state seen by onConnectionChanged. Because it starts at true, a first
     * report of "connected" shows nothing and a first report of "disconnected" shows the warning.
     */
    private var connected = true

    private val scope = MainScope()

    /**
     * Coroutines launched on this activity use MainScope's context, which is the main dispatcher,
     * and are cancelled by cancel() in onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * True from onPause until the next onResume. While it is true, showLocalNotification posts
     * chat notifications even if the chat screen is on top.
     */
    private var paused = false

    /**
     * Kinds of local notification that showLocalNotification can post; only CHAT exists.
     */
    enum class LocalNotificationType {
        CHAT,
    }

    /**
     * Null until the user load settles. The pre-draw listener in onCreate holds back frames until
     * this is SUCCESS or ERROR. SUCCESS is set 1 s after setupUi runs, and ERROR after the last
     * failed load attempt.
     */
    internal var userResource: Resource<Unit>? = null

    /**
     * Tab position recorded once, on the first layout pass after setupTabs.
     */
    private var savedTabIndex = 0

    /**
     * Deep link that arrived before a legal revision was stored; backToTabs opens and clears it.
     */
    private var pendingDeepLink: String? = null

    lateinit var telmenoPermissions: PermissionChecker

    private var pagerAdapter: MainPagerAdapter? = null

    /**
     * Counts every callback from userViewModel.loadUser, whatever its status; loadUser stops
     * retrying once this reaches 5.
     */
    private var loadAttempts = 0
    /**
     * Guards requestStoragePermission so it asks at most once per activity instance.
     */
    private var storagePermissionRequested = false

    /**
     * Distinguishes whether a page change was started by a tab click or by a pager swipe.
     */
    private enum class ViewPagerAction {
        RESET, SWIPE, CLICK
    }

    /**
     * Stays RESET while idle. It is SWIPE or CLICK only during the synchronous call that mirrors a
     * change onto the other widget, and is reset right after.
     */
    private var viewPagerAction: ViewPagerAction = ViewPagerAction.RESET

    private val translationViewModel: TranslationViewModel by viewModels()
    private val microMomentViewModel: MicroMomentViewModel by viewModels()
    private val chatViewModel: ChatViewModel by viewModels()
    private val userViewModel: UserViewModel by viewModels()
    private val carControlViewModel: CarControlViewModel by viewModels()
    private val pakViewModel: PaKViewModel by viewModels()

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Installs the splash, keeps it up while the user loads and starts that load. The rest of the
     * UI is built only once the load succeeds, in setupUi.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paused = false

        // Fades the splash view from fully opaque to transparent over 300 ms on an accelerating
        // curve. SplashExitListener is given the splash view and this activity and is attached to
        // the fade.
        installSplashScreen().setOnExitAnimationListener { splashScreenView ->
            val slideUp =
                    ObjectAnimator.ofFloat(splashScreenView.view, View.ALPHA, 1f, 0f).apply {
                        interpolator = AccelerateInterpolator()
                        duration = 300L
                    }
            // Call SplashScreenView.remove at the end of your custom animation.
            slideUp.addListener(SplashExitListener(splashScreenView, this))
            // Run your animation.
            slideUp.start()
        }

        //Keep splash screen on until resource has finished
        val content: View = findViewById(android.R.id.content)
        // Returning false from onPreDraw cancels drawing of that frame, so the splash stays on
        // screen until userResource reaches SUCCESS or ERROR. While userResource is null or has
        // any other status, every frame is skipped.
        content.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        return if (userResource?.status == Resource.Status.SUCCESS || userResource?.status == Resource.Status.ERROR) {
                            // Remove the listener so that the condition is checked only once.
                            content.viewTreeObserver.removeOnPreDrawListener(this)
                            true
                        } else {
                            false
                        }
                    }
                }
        )

        setContentView(R.layout.activity_main)

        // Kept for checkLocationPermission, which runs on every onResume.
        telmenoPermissions = PermissionChecker.getInstance(this)
        //Start loading the current user
        loadUser()
    }

    /**
     * Pairs with onPause: the connectivity monitor is registered here and unregistered there.
     */
    override fun onResume() {
        super.onResume()
        connectivityHandler.register()

        // Starts location updates only when fine location is already granted; no permission is
        // requested from here.
        checkLocationPermission()
        paused = false

        // Runs on every resume and reads the activity's current intent, which it then clears.
        intent?.let { intent ->
            intent.extras?.let { handleMicroMomentIntent(it) }
            // Removing the id after handling stops a later onResume with the same intent from
            // opening the micro moment again.
            intent.removeExtra(MICRO_MOMENT_ID)
        }
        intent?.data?.toString()?.let {
            // The data is cleared before handling, so the next resume neither opens the link again
            // nor stores it again in pendingDeepLink.
            intent?.data = null
            handleDeepLink(it)
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
        connectivityHandler.unregister()
    }

    /**
     * Ends any chat session, stops connectivity callbacks and cancels this activity's coroutines
     * before the platform teardown. Coroutines started in GlobalScope, such as the Bluetooth retry
     * in showTurnOnBluetoothMessage, keep running.
     */
    override fun onDestroy() {
        chatViewModel.endChat()
        connectivityHandler.removeObserver(this)
        cancel()
        super.onDestroy()
    }

    /**
     * The toolbar home button is always consumed, but it only acts when a ConfiguratorFragment is
     * on top.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            handleOptionsHomeItemSelected()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * setIntent is not called here, so onResume keeps reading the intent that started the
     * activity. The chat extra of a new intent is handled only in this method. The value "Chat"
     * comes from the tap intent built in showLocalNotification.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.extras?.let { extras ->
            if (extras.containsKey(LOCAL_NOTIFICATION_TYPE) &&
                    extras[LOCAL_NOTIFICATION_TYPE] == "Chat"
            ) {
                // If the session is Connected and chat is not on top, the chat screen opens,
                // sliding up from the bottom. If the session is Disconnected, the support screen
                // opens. Any other session state, or a connected chat already on top, does
                // nothing.
                if (supportFragmentManager.fragments.last() !is ChatFragment &&
                        chatViewModel.getSessionState() == ChatSessionState.Connected
                ) {
                    //Load the chat fragment automatically if chat tab is not currently loaded
                    loadFragment(ChatFragment(), true, TransitionAnimation.SLIDE_BOTTOM_TOP)
                } else if (chatViewModel.getSessionState() == ChatSessionState.Disconnected) {
                    loadFragment(SupportFragment(), true, TransitionAnimation.SLIDE_RIGHT_LEFT)
                }
            }
        }
    }

    /**
     * Resolves a back press in this order. First it is blocked during onboarding. Next an active
     * pairing, in the selected tab's page or in the top fragment, is disconnected. Then a
     * configurator with a loaded url asks for confirmation. Anything else falls through to the
     * default back handling.
     */
    override fun onBackPressed() {
        fun MutableList<Fragment>.hasOnboardingFragment(): Boolean =
                this.any { it is OnboardingFragment }

        fun Fragment?.isBackDisabled(): Boolean = this is RegionSelectorFragment ||
                this is WebViewFragment

        fun Fragment?.isBackHandled(): Boolean = this is BackHandlerFragment

        fun Fragment?.isCCFragment(): Boolean = this is PairingController

        // Disconnects and consumes the press only while the controller is active; an inactive
        // controller lets the press continue down the checks.
        fun PairingController.handleBackPressedAsActive(): Boolean {
            if (this.isActive) {
                this.disconnect()
                return true
            } else {
                return false
            }
        }

        val fragments = supportFragmentManager.fragments
        // The last fragment the manager lists is treated as the one on screen.
        val activeFragment = supportFragmentManager.fragments.last()
        //Disable back button on onboarding screens
        if (fragments.hasOnboardingFragment() && !activeFragment.isBackDisabled()) {
            // The press is dropped unless the top fragment is a RegionSelectorFragment or
            // WebViewFragment; those two can still go back while onboarding is present.
            return
        }
        if (activeFragment.isBackHandled()) {
            // With a BackHandlerFragment on top, the check goes to the page of the currently
            // selected tab instead. If that page is an active pairing controller, back disconnects
            // it.
            val fragment = pagerAdapter?.getItem(findViewById<TabLayout>(R.id.main_tab_layout).selectedTabPosition)
            if (fragment is PairingController && fragment.handleBackPressedAsActive()) return
        }
        // The top fragment itself may also be a pairing controller; an active one is disconnected
        // instead of going back.
        if (activeFragment.isCCFragment() && (activeFragment as PairingController).handleBackPressedAsActive()) {
            return
        }

        if (activeFragment is ConfiguratorFragment) {
            val configFragment = activeFragment
            // Only a configurator with a loaded url asks first. Confirming runs the default back,
            // and declining keeps the configurator on screen.
            if (!configFragment.configuratorUrl.isNullOrEmpty()) {
                val contentView: ViewGroup = findViewById(android.R.id.content)
                DialogBuilder(contentView)
                        .setTitle(translationViewModel.translate(R.string.car_configurations_leave_configurator_alert_header))
                        .setMessage(translationViewModel.translate(R.string.car_configurations_leave_configurator_alert_body))
                        .setCancelable(false)
                        .setPositiveButton(
                                translationViewModel.translate(R.string.car_configurations_leave_configurator_alert_confirm_cta)
                        ) {
                            super.onBackPressed()
                        }
                        .setNegativeButton(
                                translationViewModel.translate(R.string.car_configurations_leave_configurator_alert_decline_cta)
                        ) {}
                        .show()
            } else if (activeFragment is MicroMomentDetailsFragment) {
                backToTabs()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * clearFocusOnTouchOutside sees every touch before normal dispatch, including touches that a
     * child view later consumes.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        clearFocusOnTouchOutside(event)

        return super.dispatchTouchEvent(event)
    }

    /**
     * resultCode is not passed on; the user view model gets only the request code and the data.
     */
    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        userViewModel.updateAuthState(requestCode, data)
    }

    override fun setBottomSheetListener(data: TelmenoBottomSheet.BottomSheetData) =
            findViewById<TelmenoBottomSheet>(R.id.telmeno_bottom_sheet_view).showBottomSheet(data)

    /**
     * Colours the tab bar. When isDark is true the bar is black_graphite with grey_agate icons;
     * otherwise it is white with grey_iron icons. While the pager shows page 0, the background is
     * grey_white whatever isDark says. For example, isDark=true on page 3 gives a black_graphite
     * bar and grey_agate on the three unselected icons.
     */
    override fun setBottomNavVisible(
            isDark: Boolean,
            animate: Boolean,
    ) {
        val tabLayout = findViewById<TabLayout>(R.id.main_tab_layout)
        val bgColor = if (isDark) R.color.black_graphite else R.color.white
        val finalColorIfNotActive = if (isDark) R.color.grey_agate else R.color.grey_iron
        val carControlBgColor =
                if (findViewById<SwipeControlViewPager>(R.id.main_viewpager).currentItem == 0) R.color.grey_white else bgColor
        tabLayout.animateBackgroundColor(carControlBgColor, if (animate) NAV_ANIM_DURATION else 0L)
        setLightStatusBar(this, true)
        // Only unselected tabs are recoloured, and only through their colour filter. The selected
        // tab keeps its orange tint, and every icon keeps the alpha the tint helpers gave it.
        for (i in 0..3) {
            val tab = tabLayout.getTabAt(i)
            if (tab?.isSelected == false) {
                tab.icon?.setColorFilter(
                        ContextCompat.getColor(applicationContext, finalColorIfNotActive),
                        PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    /**
     * When enable is true, the car control tab's view is shown again. If animate is also true, the
     * pager jumps to page 0 without smooth scrolling and tab 0 is tinted as selected. When enable
     * is false, the tab view is hidden but the pager is not moved off its page.
     */
    override fun toggleCarControl(
            enable: Boolean,
            animate: Boolean,
    ) {
        val tabs = findViewById<TabLayout>(R.id.main_tab_layout)
        val pager = findViewById<SwipeControlViewPager>(R.id.main_viewpager)
        if (enable) {
            pager.carControlEnabled = true
            if (animate) {
                val curItemIndex = pager.currentItem
                val tab = tabs.getTabAt(curItemIndex)
                tintUnselectedTab(tab?.icon)
                // When this changes the page it fires PageChangeListener.onPageSelected, which
                // selects tab 0 under SWIPE and records a nav_swipe event, as a real swipe would.
                pager.setCurrentItem(0, false)
            }
            // The TabLayout's first child is taken as the strip that holds one view per tab, so
            // hiding its child 0 hides the car control tab.
            val tabStrip: ViewGroup = tabs.getChildAt(0) as ViewGroup
            //Make the first tab clickable
            tabStrip.getChildAt(0).visibility = View.VISIBLE
            if (animate) {
                //Select the first tab
                tintSelectedTab(tabs.getTabAt(0)?.icon)
            }
        } else {
            pager.carControlEnabled = false
            //Disable clicking the first tab, but don't select it
            val tabStrip: ViewGroup = tabs.getChildAt(0) as ViewGroup
            tabStrip.getChildAt(0).visibility = View.GONE
        }
    }

    /**
     * Pops skipPages entries one at a time and stops early if the manager throws
     * IllegalStateException; a skipPages of 0 or less pops nothing. If the new top fragment's tag
     * is one of SkipOnBackPressedTag's tags, one more entry is popped. For example, goBack(2) with
     * D on C on B, where B carries such a tag, pops D and C, then B.
     */
    override fun goBack(skipPages: Int) {
        for (i in 1..skipPages) {
            try {
                supportFragmentManager.popBackStackImmediate()
            } catch (e: IllegalStateException) {
                break
            }
        }

        val fragment = supportFragmentManager.fragments.lastOrNull()
        if (fragment != null) {
            // Only one extra pop happens, even if the fragment then on top also carries such a
            // tag.
            val skipOnBackPressedTags = SkipOnBackPressedTag.values().map { it.tag }
            if (skipOnBackPressedTags.contains(fragment.tag)) {
                supportFragmentManager.popBackStackImmediate()
            }
        }
    }

    /**
     * Pops every back stack entry, which removes every screen that loadFragment pushed, and
     * returns this so calls can be chained.
     */
    override fun backToTabs(): Navigator {
        setLightStatusBar(this, true)
        animateStatusBarColor(R.color.statusbar_faded)

        try {
            // popBackStack only queues the pop. An IllegalStateException here is reported to
            // Crashlytics, with the user id when it is known, and the method carries on.
            supportFragmentManager.popBackStack(
                    null, FragmentManager.POP_BACK_STACK_INCLUSIVE,
            )
        } catch (e: IllegalStateException) {
            val crashLytics = FirebaseCrashlytics.getInstance()
            userViewModel.getUserIdValue()?.let {
                crashLytics.setUserId(it)
            }
            crashLytics.recordException(e)
        }

        // A deep link held back by handleDeepLink is opened and cleared here. Its fragment
        // transaction is committed after the pop was queued.
        pendingDeepLink?.let {
            if (!it.isNullOrEmpty()) {
                handleSpaceUrl(it)
                pendingDeepLink = null
            }
        }
        return this
    }

    //region UI
    override fun onConnectionChanged(isConnected: Boolean) {
        if (!isConnected && connected) {
            runOnUiThread { showNoInternetSnack() }
        } else if (isConnected && !connected) {
            runOnUiThread { hideSnackBarOnConnect() }
        }
        connected = isConnected
    }

    /**
     * autoHide=false keeps the warning up until hideSnackBarOnConnect or another dismissSnackBar
     * call.
     */
    private fun showNoInternetSnack() {
        val message = translationViewModel.translate(R.string.error_no_internet_connection_title)
        showBottomSheet(
                SnackBarMsg(message, msgType = SnackBarMsgType.Error, autoHide = false)
        )
    }

    /**
     * Hides whatever the snack bar is showing, not only the connectivity warning.
     */
    private fun hideSnackBarOnConnect() {
        dismissSnackBar()
    }

    /**
     * Retries the user load after each ERROR callback. loadAttempts counts every callback,
     * non-final ones too. If every callback is an ERROR, that gives five loads, and the fifth
     * failure stores an error in userResource, which releases the splash without building the UI.
     * SUCCESS runs setupUi on the UI thread.
     */
    private fun loadUser() {
        userViewModel.loadUser {
            loadAttempts++
            when (it.status) {
                Resource.Status.SUCCESS -> runOnUiThread {
                    setupUi()
                }

                Resource.Status.ERROR -> {
                    if (loadAttempts < 5) {
                        loadUser()
                    } else {
                        userResource = Resource.error("Failed to load user")
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Runs once the user has loaded and builds everything else, in an order that matters.
     * Observers are set up first. setupTabs creates pagerAdapter before prepareAndEnterApp reads
     * it through routeOnStartup. Connectivity watching starts 2 s later, and the splash is
     * released 1 s later.
     */
    private fun setupUi() {
        val buildVariant = BuildVariant
        // The build-type label is shown only on internal builds.
        val debugViewVisibility = if (buildVariant.isInternalBuild) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.app_type_tv).apply {
            text = BuildConfig.BUILD_TYPE
            this.visibility = debugViewVisibility
        }

        // The layout-stable and fullscreen flags let the root draw under the status bar; the
        // insets listener below then pushes the label down below it.
        findViewById<RelativeLayout>(R.id.main_root).systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // Hands the same insets to every child without stopping at the first one that consumes
        // them, and reports them consumed if any child did. The label's top margin follows the
        // status bar inset.
        findViewById<RelativeLayout>(R.id.main_root).setOnApplyWindowInsetsListener { view, insets ->

            findViewById<TextView>(R.id.app_type_tv).apply {
                val l = this.layoutParams as RelativeLayout.LayoutParams
                l.topMargin = insets.systemWindowInsetTop
            }

            val viewGroup = view as ViewGroup

            var consumed = false
            for (i in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)
                val childResult = child.dispatchApplyWindowInsets(insets)
                if (childResult.isConsumed) {
                    consumed = true
                }
            }

            if (consumed) insets.consumeSystemWindowInsets() else insets
        }

        // This assignment replaces any flags the decor view had with the light-status-bar flag
        // alone.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        val app = application as TelmenoApplication
        viewModelProvider = ViewModelProvider(this)

        // The push token is registered each time setupUi runs.
        val userModel = viewModelProvider.get(UserViewModel::class.java)
        userModel.registerPushToken()

        // The observer shows the blocking upgrade dialog whenever true is posted.
        unsupportedVersionHandler = app.getUnsupportedHandlerCompat()
        unsupportedVersionHandler.upgradeRequiredData.observe(
                this,
                { upgradeRequired ->
                    handleUpgradeRequired(upgradeRequired)
                }
        )
        val notificationsModel = viewModelProvider.get(NotificationsViewModel::class.java)
        notificationsModel.initNotifications()
        // Each vehicle update may refresh the phone-as-key state; see onVehicleChanged.
        carControlViewModel.vehicleLiveData.observe(this) { vehicle ->
            onVehicleChanged(vehicle)
        }
        // stateMessages is reached through the BaseViewModel class, not through an instance, so
        // every message it carries reaches handleError here.
        BaseViewModel.stateMessages.observe(this) {
            handleError(it)
        }

        pakViewModel.updatePakCalibration(Build.MODEL)

        // The phone-as-key manager starts here only for a signed-in customer.
        if (userModel.isCustomerSignedIn()) {
            Logger.info("---|Telmeno App-->|---", "Logged in, starting PAK")
            pakViewModel.startPhoneAsKeyManager()
        }

        val carsAdmin = viewModelProvider.get(CarControlViewModel2::class.java)

        // Whether a vehicle is selected decides which tab is shown first and whether the car
        // control tab is visible.
        setupTabs(carsAdmin.isVehicleSelected())

        setupChatNotifications()

        // Registered before routeOnStartup loads its first fragment, so that load already updates
        // the orientation and the snack bar position.
        setupBackStackListener()

        routeOnStartup()

        // The activity becomes a connectivity observer only 2 s after setupUi, so no connection
        // snack bar appears before then.
        Handler(Looper.getMainLooper()).postDelayed({ startConnectivity() }, 2000)

        requestStoragePermission()
        // The splash is released 1 s after setupUi, when the pre-draw listener in onCreate starts
        // letting frames draw.
        Handler(Looper.getMainLooper()).postDelayed({ userResource = Resource.success(Unit) }, 1000)
    }

    /**
     * Refreshes the phone-as-key vehicle state whenever a vehicle with a VIN is reported.
     */
    private fun onVehicleChanged(vehicle: TelmenoVehicle?) {
        // A null vehicle, or one without a full VIN, changes nothing.
        if (vehicle?.telmenoVehicleInfo?.vin?.full != null) {
            pakViewModel.updateVehicleState()
        }
    }

    /**
     * Called from a delayed post in setupUi; onDestroy removes the observer again.
     */
    private fun startConnectivity() {
        connectivityHandler.addObserver(this)
    }

    /**
     * false does nothing. true shows a dialog that cannot be cancelled. The store button is added
     * unless the selected locale is zh-CN, so with that locale the dialog has no button; a null
     * locale still gets the button.
     */
    private fun handleUpgradeRequired(upgradeRequired: Boolean) {
        if (upgradeRequired) {
            val contentView: ViewGroup = findViewById(android.R.id.content)
            val builder =
                    DialogBuilder(contentView)
                            .setTitleRes(R.string.app_name)
                            .setMessageRes(R.string.unsupported_version_text)
                            .setCancelable(false)
            val localeModel = viewModelProvider.get(LocaleViewModel::class.java)
            val locale = localeModel.getSelectedLocale().value
            if (locale == null || !locale.isZhCn) {
                builder.setNegativeButtonRes(R.string.unsupported_version_btn) {
                    openPlayStore()
                }
            }
            builder.show()
        }
    }

    /**
     * Only a ConfiguratorFragment on top reacts. Confirming pops one back stack entry, and
     * declining leaves the screen as it is.
     */
    private fun handleOptionsHomeItemSelected() {
        if (supportFragmentManager.fragments.last() is ConfiguratorFragment) {
            val contentView: ViewGroup = findViewById(android.R.id.content)
            DialogBuilder(contentView)
                    .setTitle(translationViewModel.translate(R.string.car_configurations_leave_configurator_alert_header))
                    .setMessage(translationViewModel.translate(R.string.car_configurations_leave_configurator_alert_body))
                    .setCancelable(false)
                    .setPositiveButton(translationViewModel.translate(R.string.car_configurations_leave_configurator_alert_confirm_cta)) {
                        supportFragmentManager.popBackStack()
                    }
                    .setNegativeButton(translationViewModel.translate(R.string.car_configurations_leave_configurator_alert_decline_cta)) {}
                    .show()
        }
    }

    /**
     * Turns a view model state message into a snack bar message. A missing title or body resource
     * becomes empty text. Critical messages use the Error type with dismissOnClose false; other
     * messages use Information with true, and both Bluetooth actions force false. For example, a
     * non-critical Retry message with a retry action becomes an Information message with a retry
     * button and dismissOnClose true, hidden after 3000 ms.
     */
    private fun handleError(stateMessage: BaseViewModel.StateMessage) {

        val title = stateMessage.titleResId?.let { translationViewModel.translate(it) }
                ?: ""
        val body = stateMessage.bodyResId?.let { translationViewModel.translate(it) }
                ?: ""
        val type = if (stateMessage.isCritical) SnackBarMsgType.Error else SnackBarMsgType.Information
        var dismissOnClose = !stateMessage.isCritical
        val actionUnit = when (stateMessage.stateMessageAction) {
            BaseViewModel.StateMessageAction.Retry -> {
                val retryAction = stateMessage.retryAction
                // A Retry message without a retry action gets no button.
                when (retryAction) {
                    null -> null
                    else -> SnackBarAction(translationViewModel.translate(R.string.feed_btn_retry), retryAction)
                }
            }

            BaseViewModel.StateMessageAction.TurnOnBluetooth -> {
                dismissOnClose = false
                // The button asks the default adapter to turn Bluetooth on; a device with no
                // adapter gets null, and nothing is enabled. 1.5 s later,
                // showTurnOnBluetoothMessage checks whether the change took effect.
                SnackBarAction(translationViewModel.translate(R.string.cc_bluetooth_enable)) {
                    val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                    bluetoothAdapter?.enable()
                    runOnUiThread {
                        dismissSnackBar()
                        // The no-argument Handler binds to the current thread's looper, which
                        // inside runOnUiThread is the main one.
                        val handler = Handler()
                        handler.postDelayed({
                            showTurnOnBluetoothMessage(bluetoothAdapter, stateMessage)
                        }, 1500)
                    }
                }
            }

            BaseViewModel.StateMessageAction.GrantBluetoothPermission -> {
                dismissOnClose = false
                SnackBarAction(translationViewModel.translate(R.string.cc_grant_bluetooth_permission)) {
                }
            }

            else -> null
        }

        // Messages without a retry action use the long display period (the message's default);
        // the others the bar's short one.
        val longPeriod = stateMessage.retryAction == null
        val content = SnackBarMsg(
                title, body, type, dismissOnClose,
                autoHideAfterMs = if (longPeriod) 8000 else 3000, action = actionUnit
        )
        showBottomSheet(content)
    }

    /**
     * Confirms that Bluetooth is now on and retries the failed action. If the adapter is null or
     * still disabled, nothing is shown and no retry happens.
     */
    private fun showTurnOnBluetoothMessage(
            bluetoothAdapter: BluetoothAdapter?,
            stateMessage: BaseViewModel.StateMessage,
    ) {
        bluetoothAdapter?.let {
            if (bluetoothAdapter.isEnabled) {
                val content = SnackBarMsg(
                        body = translationViewModel.translate(R.string.you_scan_error_turn_on_bt),
                        autoHideAfterMs = 2000
                )
                showBottomSheet(content)

                // GlobalScope.launch without a dispatcher runs the retry on Dispatchers.Default
                // and outside this activity's scope, so cancel() in onDestroy does not stop it.
                GlobalScope.launch {
                    stateMessage.retryAction?.invoke()
                }
            }
        }
    }

    /**
     * Builds the pager and the four tab bar tabs and links them. With no vehicle selected, the car
     * control tab is hidden and the feed tab at position 1 is selected on the first layout.
     * Otherwise page 0 and tab 0 start selected.
     */
    private fun setupTabs(isVehicleSelected: Boolean) {
        val fm = supportFragmentManager
        pagerAdapter = MainPagerAdapter(fm)

        val viewPager = findViewById<SwipeControlViewPager>(R.id.main_viewpager)
        // Keeps up to four pages on each side of the current one in memory.
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = pagerAdapter
        viewPager.currentItem = 0

        val tabLayout = findViewById<TabLayout>(R.id.main_tab_layout)
        // TabLayout selects the first tab added, so tab 0 is selected before any listener is
        // attached, and that selection triggers no callback.
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())

        // All four icons start with the unselected tint; the selected one is tinted again further
        // down.
        tabLayout.getTabAt(0)?.setIcon(R.drawable.ic_cc_tab)
        tintUnselectedTab(tabLayout.getTabAt(0)?.icon)
        tabLayout.getTabAt(1)?.setIcon(R.drawable.ic_news_feed_inactive_24)
        tintUnselectedTab(tabLayout.getTabAt(1)?.icon)

        tabLayout.getTabAt(2)?.setIcon(R.drawable.ic_buy_cart_inactive_24)
        tintUnselectedTab(tabLayout.getTabAt(2)?.icon)

        tabLayout.getTabAt(3)?.setIcon(R.drawable.ic_profile_inactive_24)
        tintUnselectedTab(tabLayout.getTabAt(3)?.icon)

        val tabSelectedListener = TabSelectedListener()
        if (!isVehicleSelected) {
            findViewById<TabLayout>(R.id.main_tab_layout).viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val tabs = findViewById<TabLayout>(R.id.main_tab_layout)
                        // The listener removes itself before selecting, so this runs on the first
                        // layout pass only.
                        tabs.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // Select the feed tab without tracking it as a user click
                        tabSelectedListener.trackEvents = false
                        // By then the TabSelectedListener added below is registered. Selecting tab
                        // 1 runs onTabSelected under CLICK, which moves the pager to page 1 while
                        // onPageSelected returns early. With trackEvents off, no nav_click or
                        // screen view is recorded.
                        tabs.getTabAt(1)?.select()
                        tabSelectedListener.trackEvents = true
                    }
                }
            )

            val tabStrip: ViewGroup = tabLayout.getChildAt(0) as ViewGroup
            //Hide the car control tab
            tabStrip.getChildAt(0).visibility = View.GONE
            tintSelectedTab(tabLayout.getTabAt(1)?.icon)
        } else {
            // The pager is on page 0 at this point, so the bar gets the grey_white background.
            setBottomNavVisible(false,true)
            viewPager.setCurrentItem(0,false)
            tintSelectedTab(tabLayout.getTabAt(0)?.icon)

        }

        viewPager.carControlEnabled = isVehicleSelected

        tabLayout.requestLayout()

        viewPager.addOnPageChangeListener(PageChangeListener())

        tabLayout.addOnTabSelectedListener(tabSelectedListener)

        // Stores the selected tab once, on the next layout pass, then unregisters.
        tabLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                savedTabIndex = tabLayout.selectedTabPosition
                tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Chat messages from the view model become local notifications through showLocalNotification.
     * The channel is created here, so it exists before the first post.
     */
    private fun setupChatNotifications() {
        chatViewModel.setNotificationCallback { title, message, type ->
            showLocalNotification(title, message, type)
        }
        createChatNotificationChannel()
    }

    private fun setupBackStackListener() {
        supportFragmentManager.addOnBackStackChangedListener {
            updateSnackBarPosition()
        }
    }

    /**
     * Runs on every back stack change. Only a MicroMomentGalleryFragment on top may rotate freely;
     * everything else is held in user portrait. The snack bar sits above the tab layout only when
     * the manager holds exactly 5 fragments; any other count removes that rule.
     */
    private fun updateSnackBarPosition() {
        val lastFragment = supportFragmentManager.fragments.last()
        requestedOrientation = when (lastFragment) {
            is MicroMomentGalleryFragment -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            else -> ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }

        val isRootTabVisible = supportFragmentManager.fragments.count() == 5
        val layoutParams = findViewById<TelmenoSnackBar>(R.id.snack_bar_view).layoutParams as RelativeLayout.LayoutParams
        if (isRootTabVisible) {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.main_tab_layout)
        } else {
            layoutParams.removeRule(RelativeLayout.ABOVE)
        }
    }

    /**
     * Creating a channel whose id already exists keeps the importance the user has set for it.
     */
    private fun createChatNotificationChannel() {
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(CHAT_CHANNEL_ID, "Telmeno Support Chat", importance).apply {
            description = "Chat with Telmeno support"
        }
        val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Posts the chat notification only when the activity is paused or the chat screen is not on
     * top. A tap delivers an intent with LOCAL_NOTIFICATION_TYPE set to "Chat".
     * FLAG_ACTIVITY_SINGLE_TOP lets an instance already at the top of its task receive that intent
     * in onNewIntent instead of a new instance starting.
     */
    private fun showLocalNotification(
            title: String,
            text: String,
            type: LocalNotificationType,
    ) {
        when (type) {
            LocalNotificationType.CHAT ->{
                val isChatTopFragment = supportFragmentManager.fragments.last() is ChatFragment
                if(paused || !isChatTopFragment) {
                    val intent = Intent(applicationContext, MainActivity::class.java)
                    val bundle = Bundle().apply {
                        putString(LOCAL_NOTIFICATION_TYPE, "Chat")
                    }
                    intent.putExtras(bundle)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.action = Intent.ACTION_MAIN
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and
                    // refreshes its extras on each post.
                    val pendingTapIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    val nBuilder = NotificationCompat.Builder(this, CHAT_CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_arrow_right_small_orange_24)
                            .setContentTitle(title)
                            .setContentText(text)
                            .setContentIntent(pendingTapIntent)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)

                    val notification = nBuilder.build()
                    // With auto-cancel, tapping the notification also removes it.
                    notification.flags = Notification.FLAG_AUTO_CANCEL
                    with(NotificationManagerCompat.from(this)) {
                        notify(NOTIFICATION_ID, notification)
                    }
                }

            }
        }
    }
//endregion

    private fun prepareAndEnterApp(localeCode: String?) {

        // Enters the app. It tracks the feed view, settles on a locale, then loads that locale's
        // translations and after them the user information and market configuration.
        pagerAdapter?.getFeedFragment()?.let {
            statisticsManager.trackFragmentView(it)
        }

        val localeModel = viewModelProvider.get(LocaleViewModel::class.java)
        var selectedLocaleCode = localeCode
        // A null code, or one still holding a "{", falls back to the locale model's current
        // language tag with underscores turned into hyphens; for example, en_GB becomes en-GB.
        if (selectedLocaleCode == null || selectedLocaleCode.contains("{")) {
            selectedLocaleCode = localeModel.getCurrentLanguageTag().replace("_", "-")
        }

        val supportedLocales = localeModel.getLocalesResult().value?.data
        // If the supported locales have not loaded yet, they are fetched, and this method runs
        // again with the code resolved above, tracking the feed view a second time. If the fetch
        // leaves the list empty, startup stops here without selecting a locale.
        val locales = if (!supportedLocales.isNullOrEmpty()) {
            supportedLocales
        } else {
            // Locales are not loaded yet: fetch them and try again afterwards
            localeModel.fetchSupportedLocales {
                if (!localeModel.getLocalesResult().value?.data.isNullOrEmpty()) {
                    prepareAndEnterApp(selectedLocaleCode)
                }
            }
            return
        }

        // Falls back in this order: the exact code, the list's default, en-GB, any code containing
        // "en", then the first entry. For example, fr-CH against [de-CH (default), en-GB] picks
        // de-CH.
        val selectedLocale = locales.firstOrNull { it.code == selectedLocaleCode }
                ?: locales.firstOrNull { it.isDefault }
                ?: locales.firstOrNull { it.code == "en-GB" }
                ?: locales.firstOrNull { it.code?.contains("en") == true }
                ?: locales.firstOrNull()

        if (selectedLocale != null) {
            localeModel.selectLocale(selectedLocale)
        } else {
            Logger2.warn("Failed to set a locale at startup: strangely enough, still null")
            return
        }

        // The user information and market configuration are requested only after the translations
        // arrive.
        translationViewModel.fetchTranslations(selectedLocale) {
            Logger2.log("${it.size} translations have been read")
            userViewModel.getUserInformation()
            // The market's configuration (chat, assistance number), as a chosen region loads it.
            userViewModel.getMarketConfigurationDetails(null)
        }
    }

    /**
     * Opens the app's store page. If the store package can handle the market link, the intent goes
     * to that activity by explicit component, with the new-task, reset-task and clear-top flags.
     * Otherwise the web page opens with a plain view intent.
     */
    private fun openPlayStore() {
        fun Intent.startWithFlags(componentName: ComponentName) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            component = componentName
            startActivity(this)
        }

        val storeIntent = Intent(
                Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_APP_LINK + APP_PACKAGE_NAME)
        )

        val packageManager = packageManager
        val infos = packageManager.queryIntentActivities(storeIntent, 0)
        var startedPlayStore = false
        for (info in infos) {
            if (info.activityInfo.applicationInfo.packageName == PLAY_STORE_PACKAGE_NAME) {
                storeIntent.startWithFlags(
                        ComponentName(
                                info.activityInfo.applicationInfo.packageName,
                                info.activityInfo.name
                        )
                )
                startedPlayStore = true
                break
            }
        }

        if (!startedPlayStore) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_WEB_LINK + APP_PACKAGE_NAME)))
        }
    }

    /**
     * Asks once per activity instance, and only debug builds ask for anything; in other builds the
     * list stays empty and the method returns.
     */
    private fun requestStoragePermission() {
        if (storagePermissionRequested) {
            return
        }
        storagePermissionRequested = true

        val permissions = mutableListOf<String>()
        if (BuildVariant.isDebugBuild) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        if (permissions.isEmpty()) {
            return
        }

        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 666)
    }

    /**
     * Routes the user to onboarding, to the privacy policy or into the app,
     * depending on what has already been completed.
     */
    private fun routeOnStartup() {

        // Onboarding is checked first, then the privacy policy. Only when both are done is the
        // stored locale handed to prepareAndEnterApp.
        var hasFinishedOnboarding = sharedPrefsManager.getBoolean(ONBOARDING_FINISHED_KEY, false)
        val currentLocale = PreferencesStore.getInstance()?.getString(CURRENT_LOCALE_KEY)

        // Any stored legal revision counts as seen; its value is not compared.
        var hasSeenPrivacyPolicy = sharedPrefsManager.getString(
                LEGAL_REVISION_SHARED_PREF, null
        ) != null

        // A stored en-CH locale, in any letter case, is wiped together with the legal revision and
        // routes to the privacy policy, so en-CH never reaches prepareAndEnterApp from here. The
        // equals extension on a nullable String returns false for null.
        if(currentLocale.equals("en-CH",true)){
            sharedPrefsManager.remove(CURRENT_LOCALE_KEY)
            sharedPrefsManager.remove(LEGAL_REVISION_SHARED_PREF)
            hasSeenPrivacyPolicy = false
            statisticsManager.trackEvent("App:intro","en_ch_redirect")
        }

        if (!hasFinishedOnboarding) {
            animateStatusBarColor(R.color.transparent)
            loadFragment(OnboardingFragment.newInstance(), true)
        } else if (!hasSeenPrivacyPolicy) {
            animateStatusBarColor(R.color.transparent)
            loadFragment(PrivacyPolicyFragment.newInstance(), true)
        } else {
            animateStatusBarColor(R.color.statusbar_faded
            )
            setLightStatusBar(this, true)
            prepareAndEnterApp(currentLocale)
        }
    }

    private fun handleDeepLink(deepLinkOrSpaceUrl: String) {
        // A deep link opens at once only after a legal revision is stored. Otherwise it waits in
        // pendingDeepLink until backToTabs runs.
        if (sharedPrefsManager.getString(LEGAL_REVISION_SHARED_PREF) != null) {
            handleSpaceUrl(deepLinkOrSpaceUrl)
        } else {
            pendingDeepLink = deepLinkOrSpaceUrl
        }
    }

    /**
     * Waits for the first non-null check-in flag, then stops observing. It then opens the QR scan
     * screen with the url, or shows an error message with dismissOnClose set to false.
     */
    private fun handleSpaceUrl(deepLinkUrl: String) {
        val checkInEnabledObserver = object : Observer<Boolean?> {
            override fun onChanged(checkInEnabled: Boolean?) {

                // A null value is skipped without removing the observer, so it keeps waiting for a
                // real answer.
                if (checkInEnabled == null) {
                    Logger2.log("First showSpaces got NULL")
                    return
                }

                userViewModel.getCheckInEnabledData().removeObserver(this)
                intent?.removeExtra(SPACES_URL)

                if (checkInEnabled) {
                    loadFragment(SpacesQRScanFragment.newInstance(deepLinkUrl), true, TransitionAnimation.SLIDE_RIGHT_LEFT)
                } else {
                    showBottomSheet(SnackBarMsg(translationViewModel.translate(R.string.space_checkin_error), translationViewModel.translate(R.string.space_checkin_disabled_error), SnackBarMsgType.Error, false))
                }
            }
        }
        // Each call adds its own observer. Bound to this activity's lifecycle, it receives values
        // only while the activity is started.
        userViewModel.getCheckInEnabledData().observe(
                this,
                checkInEnabledObserver
        )
    }

    /**
     * Opens the micro moment named by the intent extra: the gallery at position 0 when it has
     * gallery items, otherwise the details screen. The result is stored as selectedMicroMoment
     * even when it is null, and a null result opens nothing.
     */
    private fun handleMicroMomentIntent(it: Bundle) {
        if (it.containsKey(MICRO_MOMENT_ID)) {
            val microMomentId = it[MICRO_MOMENT_ID] as String
            microMomentViewModel.getMicroMoment(microMomentId) { microMoment ->
                microMomentViewModel.selectedMicroMoment = microMoment
                microMoment?.let {
                    if (it.hasGalleryItems()) {
                        //open gallery fragment
                        val momentFragment = MicroMomentGalleryFragment.newInstance(position = 0)
                        statisticsManager.trackMicroMomentView(it, momentFragment)
                        statisticsManager.trackPostAction("post_image_view", it.getId())
                        loadFragment(momentFragment, true)
                    } else {
                        //open details fragment
                        statisticsManager.trackMicroMomentView(it, null,true)
                        loadFragment(MicroMomentDetailsFragment.newInstance(), true)
                    }
                }
            }
        }
    }

    /**
     * Asks the root to dispatch insets again, which reruns the listener set in setupUi.
     */
    override fun requestApplyInsets() {
        findViewById<RelativeLayout>(R.id.main_root).requestApplyInsets()
    }

    /**
     * Mirrors swipes onto the tab bar. Because SWIPE is set around the tab selection,
     * onTabSelected only tints and returns, so the pager is not moved a second time. A page change
     * caused by a tab click arrives under CLICK and is ignored here.
     */
    private inner class PageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            if (viewPagerAction == ViewPagerAction.CLICK) return

            viewPagerAction = ViewPagerAction.SWIPE

            findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(position)?.select()

            viewPagerAction = ViewPagerAction.RESET

            // Every swipe animates the bar colour and records nav_swipe plus a screen view. Page 3
            // uses the dark style when no user information is loaded.
            when (position) {
                0 -> {
                    statisticsManager.trackUxEvent("nav_swipe", "App:carcontrol")
                    pagerAdapter?.getCarControlFragment()?.let {  statisticsManager.trackFragmentView(it) }
                    setBottomNavVisible(false, true)
                }
                1 -> {
                    setBottomNavVisible(false, true)
                    statisticsManager.trackUxEvent("nav_swipe", "App:home")
                    // With no adapter or no feed fragment, a fresh instance is created only to be
                    // tracked.
                    statisticsManager.trackFragmentView(pagerAdapter?.getFeedFragment() ?: FeedFragment.newInstance())
                }
                2 -> {
                    setBottomNavVisible(false, true)
                    statisticsManager.trackUxEvent("nav_swipe", "App:store")
                    statisticsManager.trackFragmentView(pagerAdapter?.getBuyFragment() ?: BuyFragment.newInstance())
                }
                3 -> {
                    val isSignedOut = userViewModel.getUserInfoState().value?.data == null
                    setBottomNavVisible(isSignedOut, true)
                    statisticsManager.trackUxEvent("nav_swipe", "App:you")
                    statisticsManager.trackFragmentView(pagerAdapter?.getYouFragment() ?: YouFragment.newInstance())
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Mirrors tab clicks onto the pager and records nav_click events. trackEvents is switched off
     * only around the automatic feed selection in setupTabs.
     */
    private inner class TabSelectedListener : TabLayout.OnTabSelectedListener {

        var trackEvents = true

        override fun onTabSelected(tab: TabLayout.Tab) {
            // Tinting comes first, so a tab selected by a swipe still turns orange before the
            // early return.
            tintSelectedTab(tab.icon)

            if (viewPagerAction == ViewPagerAction.SWIPE) return

            viewPagerAction = ViewPagerAction.CLICK

            val viewPager = findViewById<SwipeControlViewPager>(R.id.main_viewpager)
            // setCurrentItem fires onPageSelected synchronously while CLICK is still set, so
            // PageChangeListener does not select the tab again.
            viewPager.setCurrentItem(tab.position, true)

            viewPagerAction = ViewPagerAction.RESET

            // Unlike swipes, clicks animate the bar colour only for tab 0.
            when (tab.position) {
                0 -> {
                    setBottomNavVisible(false, true)
                    if (trackEvents) {
                        statisticsManager.trackUxEvent("nav_click", "App:carcontrol")
                        pagerAdapter?.getCarControlFragment()?.let { statisticsManager.trackFragmentView(it) }
                    }

                }
                1 -> {
                    setBottomNavVisible(false, false)
                    if (trackEvents) {
                        statisticsManager.trackUxEvent("nav_click", "App:home")
                        statisticsManager.trackFragmentView(pagerAdapter?.getFeedFragment() ?: FeedFragment.newInstance())
                    }
                }
                2 -> {
                    setBottomNavVisible(false, false)
                    if (trackEvents) {
                        statisticsManager.trackUxEvent("nav_click", "App:store")
                        statisticsManager.trackFragmentView(pagerAdapter?.getBuyFragment() ?: BuyFragment.newInstance())
                    }
                }
                3 -> {
                    val isSignedOut = userViewModel.getUserInfoState().value?.data == null
                    setBottomNavVisible(isSignedOut, false)
                    if (trackEvents) {
                        statisticsManager.trackUxEvent("nav_click", "App:you")
                        statisticsManager.trackFragmentView(pagerAdapter?.getYouFragment() ?: YouFragment.newInstance())
                    }
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            tintUnselectedTab(tab.icon)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            tintSelectedTab(tab.icon)
        }
    }

    /**
     * Unselected tabs are grey_storm at alpha 153 of 255, so they draw partly transparent.
     */
    private fun tintUnselectedTab(d: Drawable?) {
        d?.setColorFilter(
                ContextCompat.getColor(applicationContext, R.color.grey_storm),
                PorterDuff.Mode.SRC_IN
        )
        d?.alpha = 153
    }

    /**
     * Selected tabs are orange_safety at full alpha, which undoes the transparency set by
     * tintUnselectedTab.
     */
    private fun tintSelectedTab(d: Drawable?) {
        d?.setColorFilter(
                ContextCompat.getColor(applicationContext, R.color.orange_safety),
                PorterDuff.Mode.SRC_IN
        )
        d?.alpha = 255
    }

    /**
     * Pushes a fragment as a new back stack entry, either added on top of the chosen container or
     * replacing its contents.
     */
    override fun loadFragment(
            fragmentToLoad: Fragment,
            isAtRoot: Boolean,
            animationType: TransitionAnimation,
            replace: Boolean, tag: String?,
    ) {
        // On top of a MicroMomentDetailsFragment, only a gallery, web view or the screens its
        // calls to action open may be added; any other fragment is dropped without notice. replace
        // skips this check.
        if (!replace && supportFragmentManager.fragments.isNotEmpty()) {
            if (supportFragmentManager.fragments.last() is MicroMomentDetailsFragment &&
                    fragmentToLoad !is MicroMomentGalleryFragment && fragmentToLoad !is WebViewFragment
                    && fragmentToLoad !is ConfiguratorFragment && fragmentToLoad !is SupportFragment
            ) {
                return
            }
        }

        // isAtRoot picks the fullscreen container; otherwise the fragment goes into the container
        // over the tab bar.
        val containerId =
                if (isAtRoot) R.id.main_fullscreen_container_FL else R.id.main_over_tabbar_container_FL
        val ft = supportFragmentManager.beginTransaction()

        // Only the enter and pop-exit animations are set. Exit and pop-enter are 0, so the screen
        // underneath does not animate. Any other TransitionAnimation value adds no custom
        // animation.
        when (animationType) {
            TransitionAnimation.DEFAULT -> ft.setCustomAnimations(
                    R.anim.default_transition_enter_anim, 0, 0,
                    R.anim.default_transition_exit_anim
            )

            TransitionAnimation.SLIDE_RIGHT_LEFT -> ft.setCustomAnimations(
                    R.anim.slide_in_from_right, 0, 0,
                    R.anim.slide_out_right
            )

            TransitionAnimation.SLIDE_BOTTOM_TOP -> ft.setCustomAnimations(
                    R.anim.slide_in_from_bottom, 0, 0,
                    R.anim.slide_out_bottom
            )

            TransitionAnimation.FADE -> ft.setCustomAnimations(
                    R.anim.fade_in, 0, 0,
                    R.anim.fade_out
            )

            else -> {}
        }

        // Every load adds an unnamed back stack entry, which backToTabs relies on to clear
        // everything.
        val tx = ft.addToBackStack(null)
        if (replace) {
            tx.replace(containerId, fragmentToLoad, tag)
        } else
            tx.add(containerId, fragmentToLoad, tag)
        // commit schedules the transaction; the fragment appears once the manager runs it.
        tx.commit()
    }

    /**
     * Opens the system notification settings page for this app's own package.
     */
    override fun openNotificationSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        startActivity(intent)
    }

    override fun animateTabLayoutBgColor(
            @ColorRes toColor: Int,
            duration: Long,
    ) {
        val tabLayout = findViewById<TabLayout>(R.id.main_tab_layout)
        tabLayout.animateBackgroundColor(toColor, duration)
    }

    fun dismissSnackBar() =
            findViewById<TelmenoSnackBar>(R.id.snack_bar_view).hide()

    /**
     * Builds an application-details settings intent for the package in its uri. If no activity
     * resolves it, it falls back to the general settings screen with the data cleared.
     */
    fun createAppSettingsIntent(): Intent {
        var intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", "com.android.chrome", null)
        intent.data = uri

        val packageManager = packageManager
        if (intent.resolveActivity(packageManager) == null) {
            Logger2.warn("No activity found for application settings")
            intent.action = Settings.ACTION_SETTINGS
            intent.data = null
        }

        return intent
    }

    /**
     * Shows the message on the snack bar view; handleError, the connectivity warning and the space
     * check-in error all go through here.
     */
    override fun showBottomSheet(snackBarMsg: SnackBarMsg) =
            findViewById<TelmenoSnackBar>(R.id.snack_bar_view).show(snackBarMsg)

    /**
     * Selecting a tab runs TabSelectedListener, which moves the pager and records a nav_click
     * event; selecting the tab that is already selected triggers only onTabReselected.
     */
    override fun setTabPosition(index: Int) {
        findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(index)?.select()
    }

    override fun getContainer(): ViewGroup {
        return findViewById<RelativeLayout>(R.id.main_root)
    }

    /**
     * Returns the manager's last fragment, which may be a pager page rather than a pushed screen,
     * or null when there are none.
     */
    override fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.fragments.lastOrNull()
    }

    /** The car settings screen is tracked as a viewed screen, as the tabs' pages are. */
    override fun onCarSettingsShown() {
        getCurrentFragment()?.let { statisticsManager.trackFragmentView(it) }
    }

    private fun checkLocationPermission() {
        if (telmenoPermissions.isPermissionGranted(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
        ) {
            userViewModel.requestLocationUpdates()
        }
    }
}
