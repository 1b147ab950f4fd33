/*
 * Marks the primary control as animating, then asks the battery view model to enable and refresh.
 */
package com.telmeno.explore.ui.car

import kotlin.jvm.functions.Function0

internal class EnableAndRefreshAction(private val fragment: CarControlMainFragment) : Function0<Unit> {

    override fun invoke() {
        CarControlMainFragment.updatePrimaryAnimating(fragment, true)
        CarControlMainFragment.batteryViewModelOf(fragment).requestEnableAndRefresh()
    }
}
