/*
 * Asks the fragment to refresh its status details each time it is invoked.
 */
package com.telmeno.explore.ui.car


internal class LockUnlockStateRefresh(private val fragment: CarControlMainFragment) : Function0<Unit> {

    override fun invoke() {
        CarControlMainFragment.refreshStatusDetails(fragment)
    }
}
