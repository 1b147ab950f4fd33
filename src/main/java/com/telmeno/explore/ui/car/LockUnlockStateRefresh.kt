package com.telmeno.explore.ui.car

import kotlin.jvm.functions.Function0

/**
 * Deferred action that re-reads the fragment's status details.
 */
internal class LockUnlockStateRefresh(private val fragment: CarControlMainFragment) : Function0<Unit> {

    override fun invoke() {
        CarControlMainFragment.refreshStatusDetails(fragment)
    }
}
