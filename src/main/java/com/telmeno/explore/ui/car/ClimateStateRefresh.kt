/*
 * Refreshes the fragment's climate status display whenever invoked.
 */
package com.telmeno.explore.ui.car


internal class ClimateStateRefresh(private val fragment: CarControlMainFragment) : Function0<Unit> {

    override fun invoke() {
        CarControlMainFragment.updateClimateStatus(fragment)
    }
}
