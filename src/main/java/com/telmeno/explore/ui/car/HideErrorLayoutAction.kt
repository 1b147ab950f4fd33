/*
 * Moves the error MotionLayout to its end state; a null layout makes this a no-op.
 */
package com.telmeno.explore.ui.car

import androidx.constraintlayout.motion.widget.MotionLayout

internal class HideErrorLayoutAction(private val errorOuterML: MotionLayout?) : Function0<Unit> {

    override fun invoke() {
        errorOuterML?.transitionToEnd()
    }
}
