package com.telmeno.explore

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.telmeno.explore.ui.App
import com.telmeno.explore.ui.App.passIntro
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.MainActivity
import com.telmeno.explore.ui.locales.RegionSelectorFragment
import com.telmeno.explore.ui.privacypolicy.PrivacyPolicyFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the app runs as Android runs it, on the stand-in backend, and a first-time user goes
 * through onboarding, the privacy policy and the region to the tabs. The screen reached is saved
 * as target/start/<screen>.png. Settings (system properties): explore.tab (car, feed, store or
 * you; feed by default), explore.deeplink (a link the app is opened with once the user is in) and
 * explore.microMoment (the id of a post to open).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {
    @Test
    fun start() {
        val tabs = listOf("car", "feed", "store", "you")
        val tab = System.getProperty("explore.tab")?.takeIf { it.isNotEmpty() } ?: "feed"
        require(tab in tabs) { "explore.tab is one of $tabs" }
        var activity = App.launch()
        activity.passIntro()
        activity.tap(R.id.regionButton)
        App.await("regions") { activity.top() is RegionSelectorFragment && activity.findViewById<View>(R.id.regionselector_RV).let { it is androidx.recyclerview.widget.RecyclerView && (it.adapter?.itemCount ?: 0) > 0 } }
        activity.tap(R.id.regionselector_confirm_wrapper_LL)
        App.await("the privacy policy again") { activity.top() is PrivacyPolicyFragment }
        activity.tap(R.id.acceptButton)
        App.await("the tabs") { activity.top() == null }
        val deepLink = System.getProperty("explore.deeplink")?.takeIf { it.isNotEmpty() }
        val microMoment = System.getProperty("explore.microMoment")?.takeIf { it.isNotEmpty() }
        var screen = tab
        if (deepLink != null || microMoment != null) {
            activity = App.launch {
                deepLink?.let { data = Uri.parse(it); action = Intent.ACTION_VIEW }
                microMoment?.let { putExtra("microMomentID", it) }
            }
            App.await("the linked screen") { activity.top() != null }
            screen = activity.top()!!.javaClass.simpleName
        } else {
            activity.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(tabs.indexOf(tab))!!.select()
        }
        App.settle()
        save(activity, screen)
    }

    private fun save(activity: MainActivity, screen: String) {
        val root = activity.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/$screen.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved: ${file.absolutePath}")
    }
}
