/*
 * Ends a stalled doors load: the doors delay handler's pending work is cleared, its loading
 * animator is cancelled, and a critical timeout message is reported.
 */
package com.telmeno.explore.ui.car

import com.telmeno.explore.R
import com.telmeno.explore.viewmodels.BaseViewModel

internal class DoorsLoadingTimeout(private val fragment: CarControlMainFragment) : Function0<Unit> {

    override fun invoke() {
        // Null as the token removes all pending callbacks and messages.
        CarControlMainFragment.doorsDelayHandlerOf(fragment).removeCallbacksAndMessages(null)
        CarControlMainFragment.doorsLoadingAnimatorOf(fragment)?.cancel()
        CarControlMainFragment.handleViewModelEvent(
            fragment,
            BaseViewModel.StateMessage(
                isCritical = true,
                bodyResId = R.string.cc_loading_timeout
            )
        )
        if (CarControlMainFragment.closureStateOf(fragment) == null) {
            CarControlMainFragment.showClimateInactive(fragment)
        }
    }
}
