/*
 * Ends a stalled battery load: pending work and the animation stop, a critical timeout message is
 * shown, and the inactive view appears if no battery state came.
 */
package com.telmeno.explore.ui.car

import com.telmeno.explore.R
import com.telmeno.explore.viewmodels.BaseViewModel

internal class BatteryLoadingTimeout(private val fragment: CarControlMainFragment) : Function0<Unit> {

    override fun invoke() {
        // Passing null removes every pending callback and message on this handler.
        CarControlMainFragment.batteryDelayHandlerOf(fragment).removeCallbacksAndMessages(null)
        CarControlMainFragment.batteryLoadingAnimatorOf(fragment)?.cancel()
        CarControlMainFragment.handleViewModelEvent(
            fragment,
            BaseViewModel.StateMessage(
                isCritical = true,
                bodyResId = R.string.cc_loading_timeout
            )
        )
        if (CarControlMainFragment.batteryStateOf(fragment) == null) {
            CarControlMainFragment.showBatteryInactive(fragment)
        }
    }
}
