package com.telmeno.explore.ui

import android.app.Activity
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Binder
import android.os.Looper
import app.prefs.PreferencesStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.locales.RegionSelectorFragment
import com.telmeno.explore.ui.privacypolicy.PrivacyPolicyFragment
import com.telmeno.explore.ui.views.SwipeControlViewPager
import com.telmeno.explore.viewmodels.UserViewModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

/**
 * Starts the app as Android does (the launcher activity the manifest names, for the application
 * Robolectric created from it) and drives it as a user: taps, and the main looper and clock run on
 * until the screen shows what is awaited.
 */
object App {
    fun launch(configure: Intent.() -> Unit = {}): MainActivity {
        online(true)
        // The app's store of settings is a process-wide singleton; each test has a new application.
        PreferencesStore.setInstance(null)
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(configure)
        @Suppress("UNCHECKED_CAST")
        val activity = Class.forName(intent.component!!.className) as Class<Activity>
        controller = Robolectric.buildActivity(activity, intent).setup()
        return controller!!.get() as MainActivity
    }

    private var controller: org.robolectric.android.controller.ActivityController<Activity>? = null

    /** Closes the app the test opened, so no late answer lays its screens out after the test. */
    fun close() {
        controller?.takeIf { !it.get().isDestroyed }?.pause()?.stop()?.destroy()
        controller = null
    }

    // The screen is drawn as the looper runs, so animations that advance while drawing
    // (MotionLayout's) move on.
    private val shown: Activity? get() = controller?.get()


    /** The device's network: Wi-Fi connected, or none. */
    fun online(connected: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).setActiveNetworkInfo(if (connected) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
    }

    /** A browser with custom tabs (the app opens links and sign-in pages only in such a one). */
    fun browserInstalled() {
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val browser = ComponentName("com.android.chrome", "Main")
        packages.installPackage(PackageInfo().apply { packageName = browser.packageName; signatures = arrayOf(Signature("00")) })
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
        })
        val tabs = ComponentName(browser.packageName, "CustomTabs")
        packages.addServiceIfNotPresent(tabs)
        packages.addIntentFilterForService(tabs, IntentFilter("android.support.customtabs.action.CustomTabsService"))
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(tabs, Binder())
    }

    /** A user who has been through onboarding and accepted the privacy policy before. */
    fun returningUser() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.telmeno.explore.DEFAULT_PREFS", Context.MODE_PRIVATE)
            .edit().putBoolean("onboarding_unified_finished", true).putString("legal_privacy_revision", "1").commit()
    }

    fun await(what: String, timeoutMillis: Long = 60_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            step()
            if (done()) return
            check(System.currentTimeMillis() < end) { "no $what (on top: ${(shown as? MainActivity)?.top()}, tab ${shown?.findViewById<SwipeControlViewPager>(R.id.main_viewpager)?.currentItem})" }
            Thread.sleep(10)
        }
    }

    private fun step() = repeat(6) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        shown?.window?.decorView?.draw(Canvas())
    }

    /** Lets the screen settle: pending work and animations run for the given time. */
    fun settle(millis: Long = 2_000) {
        repeat((millis / 100).toInt()) { step(); Thread.sleep(10) }
    }

    /** The screen on top: the last fragment added to the activity's containers. */
    fun MainActivity.top(): Fragment? =
        supportFragmentManager.fragments.lastOrNull { it.id == R.id.main_fullscreen_container_FL || it.id == R.id.main_over_tabbar_container_FL }

    fun MainActivity.tap(id: Int) = check(findViewById<View>(id).performClick()) { "nothing handles a tap on ${resources.getResourceEntryName(id)}" }

    fun MainActivity.type(id: Int, text: String) = findViewById<TextView>(id).append(text)

    /** The tabs, once the user is loaded. */
    fun MainActivity.awaitTabs() = await("tabs") { findViewById<SwipeControlViewPager>(R.id.main_viewpager).adapter != null }

    /**
     * The You tab, signed out once the start's user load has ended: signed in before that, the
     * load's late answer (no user) would show the tab signed out again.
     */
    fun MainActivity.awaitSignedOut() {
        findViewById<SwipeControlViewPager>(R.id.main_viewpager).setCurrentItem(3, false)
        val user = ViewModelProvider(this)[UserViewModel::class.java]
        await("the you tab, signed out") { user.getUserInfoState().value?.status == Resource.Status.SUCCESS && findViewById<View>(R.id.you_login_LL)?.isShown == true }
    }

    /** A first start: the tabs, then onboarding skipped and the privacy policy accepted. */
    fun MainActivity.passIntro() {
        awaitTabs()
        await("onboarding") { top() is app.onboarding.OnboardingFragment }
        tap(R.id.onboarding_next_close_VF)
        await("the privacy policy") { top() is PrivacyPolicyFragment && !findViewById<TextView>(R.id.privacyPolicyTitle)?.text.isNullOrEmpty() }
    }

    /** From the privacy policy: the region list opened and its second region confirmed. */
    fun MainActivity.chooseRegion() {
        tap(R.id.regionButton)
        val regions = { findViewById<RecyclerView>(R.id.regionselector_RV) }
        await("regions") { top() is RegionSelectorFragment && (regions()?.adapter?.itemCount ?: 0) > 1 }
        regions().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        tap(R.id.regionselector_confirm_wrapper_LL)
        await("the privacy policy again") { top() is PrivacyPolicyFragment }
    }
}
