/*
 * Waits for a view's next global layout, then loads an order summary's picture into an ImageView
 * with Glide. It removes itself on its first callback, so it runs only once. It picks a picture
 * angle from the summary's venueZip and asks for an image twice the ImageView's laid-out width.
 * Nothing loads when the summary is null or buildImageUrl returns null.
 */
package com.telmeno.explore.ui.you

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.telmeno.explore.model.OrderSummary
import com.telmeno.explore.model.PS1ImageAngle
import com.telmeno.explore.model.PS2ImageAngle

class ImageAngleLayoutListener(
    private val view: View,
    private val summary: OrderSummary?,
    private val imageView: ImageView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removing the listener first keeps later layout passes from starting another load.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // For example, venueZip "Telmeno 2" gives PS2ImageAngle.BackAngled.ordinal, and any
        // unmatched value gives angle 0.
        summary?.let { current ->
            val angle = when (current.venueZip) {
                "Telmeno 1" -> PS1ImageAngle.FrontStraight.ordinal
                "Telmeno 2" -> PS2ImageAngle.BackAngled.ordinal
                else -> 0
            }
            // The ImageView width is only known after layout. A 300 px wide view, for example,
            // requests a 600 px image.
            current.buildImageUrl(
                angle = angle,
                width = imageView.width * 2
            )?.let { imageUrl ->
                Glide.with(imageView).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade(300)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView)
            }
        }
    }
}
