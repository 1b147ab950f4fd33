/*
 * Ends a stalled climate load by clearing every pending callback on the climate delay handler,
 * cancelling its loading animator if one exists, and showing a critical timeout message.
 */
package com.telmeno.explore.ui.car

import com.telmeno.explore.R
import com.telmeno.explore.viewmodels.BaseViewModel

internal class ClimateLoadingTimeout(private val fragment: CarControlMainFragment) : Function0<Unit> {

    override fun invoke() {
        CarControlMainFragment.climateDelayHandlerOf(fragment).removeCallbacksAndMessages(null)
        CarControlMainFragment.climateLoadingAnimatorOf(fragment)?.cancel()
        CarControlMainFragment.handleViewModelEvent(
            fragment,
            BaseViewModel.StateMessage(
                isCritical = true,
                bodyResId = R.string.cc_loading_timeout
            )
        )
    }
}
