package com.telmeno.explore

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, launch).setup()
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        val root = controller.get().window.decorView.rootView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bmp))
        File("target/start").mkdirs()
        File("target/start/start.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("fragments: " + (controller.get() as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments)
    }
}
