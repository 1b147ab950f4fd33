/*
 * Runs the fragment's climate expand routine on each invocation.
 */
package com.telmeno.explore.ui.car


internal class UiListenersRefresh(private val fragment: CarControlMainFragment) : Function0<Unit> {

    override fun invoke() {
        CarControlMainFragment.runExpandClimate(fragment)
    }
}
