/*
 * Shows the overlay first, then asks the battery view model to disable and refresh.
 */
package com.telmeno.explore.ui.car

import kotlin.jvm.functions.Function0

internal class DisableAndRefreshAction(private val fragment: CarControlMainFragment) : Function0<Unit> {

    override fun invoke() {
        CarControlMainFragment.updateOverlayVisible(fragment, true)
        CarControlMainFragment.batteryViewModelOf(fragment).requestDisableAndRefresh()
    }
}
