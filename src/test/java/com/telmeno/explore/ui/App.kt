package com.telmeno.explore.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telmeno.explore.R
import com.telmeno.explore.ui.privacypolicy.PrivacyPolicyFragment
import com.telmeno.explore.ui.views.SwipeControlViewPager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the app as Android does (the launcher activity the manifest names, for the application
 * Robolectric created from it) and drives it as a user: taps, and the main looper and clock run on
 * until the screen shows what is awaited.
 */
object App {
    fun launch(configure: Intent.() -> Unit = {}): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(configure)
        @Suppress("UNCHECKED_CAST")
        val activity = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(activity, intent).setup().get() as MainActivity
    }

    /** A user who has been through onboarding and accepted the privacy policy before. */
    fun returningUser() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.telmeno.explore.DEFAULT_PREFS", Context.MODE_PRIVATE)
            .edit().putBoolean("onboarding_unified_finished", true).putString("legal_privacy_revision", "1").commit()
    }

    fun await(what: String, timeoutMillis: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(10)
        }
    }

    /** Lets the screen settle: pending work and animations run for the given time. */
    fun settle(millis: Long = 2_000) {
        repeat((millis / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
    }

    /** The screen on top: the last fragment added to the activity's containers. */
    fun MainActivity.top(): Fragment? =
        supportFragmentManager.fragments.lastOrNull { it.id == R.id.main_fullscreen_container_FL || it.id == R.id.main_over_tabbar_container_FL }

    fun MainActivity.tap(id: Int) = check(findViewById<View>(id).performClick()) { "nothing handles a tap on ${resources.getResourceEntryName(id)}" }

    /** The tabs, once the user is loaded. */
    fun MainActivity.awaitTabs() = await("tabs") { findViewById<SwipeControlViewPager>(R.id.main_viewpager).adapter != null }

    /** A first start: the tabs, then onboarding skipped and the privacy policy accepted. */
    fun MainActivity.passIntro() {
        awaitTabs()
        await("onboarding") { top() is app.onboarding.OnboardingFragment }
        tap(R.id.onboarding_next_close_VF)
        await("privacy policy") { top() is PrivacyPolicyFragment && !findViewById<TextView>(R.id.privacyPolicyTitle)?.text.isNullOrEmpty() }
    }
}
