/*
 * A ViewPager that, while on page 1, refuses rightward drags back to page 0 unless
 * carControlEnabled is set. Both the intercept and touch paths pass each event through
 * isSwipeAllowed first, and the down event records the starting x that later move events are
 * compared against.
 */
package com.telmeno.explore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SwipeControlViewPager(context: Context, attrs: AttributeSet?): ViewPager(context, attrs) {

    /**
     * Checked on every move event, so changing it takes effect even during a gesture.
     */
    var carControlEnabled = false
    private var downX = 0F

    // On page 1, a rightward swipe back to page 0 is only allowed while car control is enabled.
    private fun isSwipeAllowed(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            downX = event.x
            return true
        }

        if (event?.action == MotionEvent.ACTION_MOVE) {
            val x = event.x
            // A positive difference means the finger moved right; for example, down at 100 and
            // move at 140 gives 40, which is blocked on page 1.
            val xDiff = x - downX
            if (currentItem == 1) {
                if (!carControlEnabled && xDiff > 0) {
                    return false
                }
            }
        }

        return true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Because of short-circuiting, a blocked event never reaches ViewPager, so it neither
        // starts nor continues the drag.
        return isSwipeAllowed(ev) && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return isSwipeAllowed(ev) && super.onTouchEvent(ev)
    }
}
