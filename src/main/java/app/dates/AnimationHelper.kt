/*
 * Builds scale animators that briefly shrink a view and return it to full size, for a tap or press
 * effect. Each factory makes a ValueAnimator, attaches an update listener that copies the animated
 * value into both scale axes, and attaches a listener that calls the supplied callback. The
 * callback runs both when the animation ends and when it is cancelled. The returned animator is
 * not started, so the caller must call start() on it.
 */
package app.dates

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class AnimationHelper {
    companion object {
        /**
         * Writes the same value to both axes so the view shrinks evenly around its pivot; the cast
         * holds because the animator is built from floats.
         */
        private fun applyShrinkScale(view: View, valueAnimator: ValueAnimator) {
            view.scaleX = valueAnimator.animatedValue as Float
            view.scaleY = valueAnimator.animatedValue as Float
        }

        /**
         * The keyframes run 1 to 0.9 to 1, and the accelerate-decelerate curve is symmetric, so
         * the smallest scale of 0.9 comes at about 110 ms of the 220 ms run.
         */
        fun createShrinkAnimator(
            view: View,
            onFinished: () -> Unit,
        ): ValueAnimator =
            ValueAnimator.ofFloat(1f, 0.9f, 1f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    applyShrinkScale(
                        view,
                        it,
                    )
                }
                duration = 220
                addListener(ShrinkEndListener(onFinished))
            }

        private fun applyPressScale(
            button: View,
            valueAnimator: ValueAnimator,
        ) {
            button.scaleX = valueAnimator.animatedValue as Float
            button.scaleY = valueAnimator.animatedValue as Float
        }

        /**
         * A shallower and slower variant of the shrink: the scale reaches 0.95 at about 150 ms of
         * 300 ms, then goes back to 1.
         */
        fun createPressAnimator(
            view: View,
            onFinished: () -> Unit,
        ): ValueAnimator =
            ValueAnimator.ofFloat(1f, 0.95f, 1f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { applyPressScale(view, it) }
                duration = 300
                addListener(PressEndListener(onFinished))
            }

        /**
         * Calls the callback on cancel as well as on end, so the caller still gets its callback
         * when the press animation is interrupted.
         */
        class PressEndListener(private val onAnimationEnded: () -> Unit) :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnded.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnded.invoke()
            }
        }

        /**
         * Same end-or-cancel callback rule as PressEndListener, used by the shrink animator.
         */
        class ShrinkEndListener(private val onAnimationEnded: () -> Unit) :
            AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnded.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnded.invoke()
            }
        }
    }
}
