/*
 * Redraws the fragment's battery status UI each time it is invoked.
 */
package com.telmeno.explore.ui.car


internal class BatteryStateRefresh(private val fragment: CarControlMainFragment) : Function0<Unit> {

    override fun invoke() {
        CarControlMainFragment.refreshBatteryStatusUI(fragment)
    }
}
