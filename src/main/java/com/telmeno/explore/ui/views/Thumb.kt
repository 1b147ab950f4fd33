/*
 * A thumb's position, drawable, size, angle and order; position and angle can change after
 * creation.
 */
package com.telmeno.explore.ui.views

import android.graphics.drawable.Drawable

data class Thumb(
    var x: Int,
    var y: Int,
    val drawable: Drawable?,
    val size: Float,
    var angle: Float,
    val order: ThumbOrder
)
