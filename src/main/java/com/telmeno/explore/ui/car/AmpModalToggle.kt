/*
 * Reacts to the amp modal MotionLayout's current state. When the modal rests in its hidden
 * constraint set, the tab layout background animates to grey-white, the main scroll view jumps
 * back to the top and the modal is removed from layout. In any other state, only the tab
 * background animates, to white.
 */
package com.telmeno.explore.ui.car

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.widget.NestedScrollView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds

internal class AmpModalToggle(
    private val ampModalML: MotionLayout,
    private val fragment: CarControlMainFragment
) : Function0<Unit> {

    override fun invoke() {
        when (ampModalML.currentState) {
            // If get() returns null, the colour animation is skipped without error, but a missing
            // navigator throws.
            R.id.amp_modal_hidden_CS -> {
                // The navigator reference is a lateinit property of the fragment
                (CarControlMainFragment.navigatorOrNull(fragment)
                    ?: throw UninitializedPropertyAccessException("lateinit property navigator has not been initialized"))
                    .get()
                    ?.animateTabLayoutBgColor(R.color.grey_white)
                // Requires the fragment's view to exist, since view!! throws otherwise.
                fragment.view!!.findViewById<NestedScrollView>(ViewIds.mainScrollView)
                    .scrollTo(0, 0)
                ampModalML.setVisibility(View.GONE)
            }
            else -> {
                (CarControlMainFragment.navigatorOrNull(fragment)
                    ?: throw UninitializedPropertyAccessException("lateinit property navigator has not been initialized"))
                    .get()
                    ?.animateTabLayoutBgColor(R.color.white)
            }
        }
    }
}
