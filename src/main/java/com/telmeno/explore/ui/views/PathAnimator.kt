/*
 * Animates named paths of an ImageView toward one target value. A BuyApi built from the same
 * context, width and view finds each path by name, and float animators feed values back into the
 * path.
 */
package com.telmeno.explore.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.widget.ImageView
import t4.BuyApi

class PathAnimator(
    private val context: Context?,
    private val width: Int,
    val imageView: ImageView
) {

    private val pathHelper = BuyApi(context, width, imageView)

    // Animates each named path from its current value to endValue; does nothing without a context.
    fun animatePaths(pathNames: List<String>, endValue: Float) {
        context?.let {
            pathNames.forEach {
                val path = pathHelper.findPath(it)
                // Starts from the value the path reports now; each path gets its own animator, all
                // running at once.
                val animator = ValueAnimator.ofFloat(path.currentValue(), endValue)
                animator.addUpdateListener { animation ->
                    path.updateValue(animation.animatedValue as Float)
                    // Without invalidating, the view would not redraw with the new value.
                    imageView.invalidate()
                }
                animator.start()
            }
        }
    }
}
