package com.telmeno.explore

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import com.google.android.material.tabs.TabLayout
import com.telmeno.explore.ui.App
import com.telmeno.explore.ui.App.chooseRegion
import com.telmeno.explore.ui.App.passIntro
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.MainActivity
import com.telmeno.explore.ui.car.CarStandIn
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
 * as target/start/<screen>.png (the tab's name, or the screen a link opened). Settings (system
 * properties): explore.tab (car, feed, store or you; feed by default), explore.deeplink (a link
 * the app is opened with, e.g. a space check-in) and explore.microMoment (the id of a post the app
 * is opened with afterwards).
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
        val deepLink = System.getProperty("explore.deeplink")?.takeIf { it.isNotEmpty() }
        val microMoment = System.getProperty("explore.microMoment")?.takeIf { it.isNotEmpty() }
        // A link the app is opened with waits until the privacy policy is accepted.
        var activity = App.launch { deepLink?.let { action = Intent.ACTION_VIEW; data = Uri.parse(it) } }
        activity.passIntro()
        activity.chooseRegion()
        activity.tap(R.id.acceptButton)
        App.await("the tabs or the linked screen") { activity.top() == null || deepLink != null && activity.top() !is PrivacyPolicyFragment }
        var screen = tab
        if (microMoment != null) {
            activity = App.launch { putExtra("microMomentID", microMoment) }
            App.await("the post") { activity.top() != null }
        } else if (deepLink == null && tab == "car") {
            // The car tab shows only a selected car: the user signs in, with the phone paired with
            // the car stand-in, and the app opens on the car.
            return CarStandIn().use { car -> car.launchSignedInWithTheCarSelected().let { App.settle(); save(it, tab) } }
        } else if (deepLink == null) {
            activity.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(tabs.indexOf(tab))!!.select()
        }
        App.settle()
        activity.top()?.let { screen = it.javaClass.simpleName }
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
