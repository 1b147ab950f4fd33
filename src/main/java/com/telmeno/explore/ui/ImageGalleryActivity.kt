/*
 * Shows full-screen images in a pager. The image URLs, titles and start position come from the
 * launching intent. Pages slide with a parallax effect, and the screen closes when the pager is
 * dragged down far enough. onCreate inflates the layout before setting up the pager and the touch
 * listener, because both look up the pager view. touchStartY and shouldFinish together track one
 * gesture from press to release.
 */
package com.telmeno.explore.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.feed.MicroMomentGalleryFragment
import kotlin.math.abs

class ImageGalleryActivity : AppCompatActivity() {
    private var shouldFinish = false
    private var touchStartY = 0f

    // Moves the image at half the page's speed for a parallax effect
    private class ParallaxPageTransformer : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            val pageWidth: Int = page.width
            // With width 1000 and position 1 (one page to the right), the image shifts by -500, so
            // it moves at half the page's speed.
            page.findViewById<ImageView>(R.id.galleryPage_image_IV)
                .translationX = -position * (pageWidth / 2.0f)
        }
    }

    // Closes the gallery when the pager is dragged down by more than a sixth of its height
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        findViewById<ViewPager>(ViewIds.galleryViewPager).setOnTouchListener { v, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> touchStartY = event.y
                MotionEvent.ACTION_UP -> if(shouldFinish) {finishAfterTransition()}
                MotionEvent.ACTION_MOVE -> {
                    // The flag is recomputed on every move, so dragging back up cancels the close.
                    // With height 1200 the limit is 200: a drag from y=100 to y=350 gives -250 < 0
                    // and 250 > 200, so shouldFinish becomes true.
                    shouldFinish = touchStartY - event.y < 0
                            && abs(touchStartY -event.y) > findViewById<ViewPager>(ViewIds.galleryViewPager).height/6
                }
            }
            // Returning false leaves the event to the ViewPager, so horizontal swipes still change
            // pages.
            false
        }
    }

    private fun setupPager() {
        // getInt gives 0 when the key is missing, so this is null only when the intent has no
        // extras at all.
        val vpPos = intent.extras?.getInt("VP_POS")
        val images = intent.extras?.getStringArrayList("IMAGE_URLS")
        val imageTitles = intent.extras?.getStringArrayList("IMAGE_TITLES")

        findViewById<ViewPager>(ViewIds.galleryViewPager).let {
            // Without a URL list the pager has no pages. The titles list may be null when passed
            // on.
            it.adapter = MicroMomentGalleryFragment.GalleryPagerAdapter(images?.toList().orEmpty(), imageTitles)
            it.setPageTransformer(false, ParallaxPageTransformer())
            it.currentItem = vpPos ?: 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_gallery)

        (application as TelmenoApplication).getStatisticsManagerCompat()

        setupPager()
        setupTouchListener()
    }
}
