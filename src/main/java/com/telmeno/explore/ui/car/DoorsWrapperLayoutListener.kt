/*
 * Positions the doors wrapper inside the main MotionLayout once its height is known. On the first
 * global layout pass, the wrapper's top margin is set to 45% of that height in both the default
 * and battery-expanded constraint sets, and a delayed transition animates the change. The listener
 * unregisters itself on that first call, so the margin is never recomputed afterwards.
 */
package com.telmeno.explore.ui.car

import android.transition.TransitionManager
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import kotlin.math.roundToInt

class DoorsWrapperLayoutListener(
    private val anchorView: View,
    private val fragment: CarControlMainFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Only needed once, after the first layout pass
        anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val defaultConstraint =
            fragment.view!!.findViewById<MotionLayout>(ViewIds.mainMotionLayout).getConstraintSet(R.id.default_cc_CS)
        val batteryExpandedConstraint =
            fragment.view!!.findViewById<MotionLayout>(ViewIds.mainMotionLayout).getConstraintSet(R.id.battery_expanded_cc_CS)
        // The height is only measured after layout, so the listener is needed; for example, 1000
        // px gives a margin of 450.
        val topMargin = fragment.view!!.findViewById<MotionLayout>(ViewIds.mainMotionLayout).height * 0.45F
        TransitionManager.beginDelayedTransition(fragment.view!!.findViewById(ViewIds.mainMotionLayout))
        batteryExpandedConstraint.setMargin(
            R.id.cc_main_doors_wrapper_RL, ConstraintSet.TOP,
            topMargin.roundToInt()
        )
        defaultConstraint.setMargin(R.id.cc_main_doors_wrapper_RL, ConstraintSet.TOP, topMargin.roundToInt())
    }
}
