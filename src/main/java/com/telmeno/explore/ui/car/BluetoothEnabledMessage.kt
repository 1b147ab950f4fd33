/*
 * Posts the Bluetooth-now-enabled message through the fragment's view model event handling,
 * leaving isCritical at its default.
 */
package com.telmeno.explore.ui.car

import com.telmeno.explore.R
import com.telmeno.explore.viewmodels.BaseViewModel

internal class BluetoothEnabledMessage(private val fragment: CarControlMainFragment) : Function0<Unit> {

    override fun invoke() {
        CarControlMainFragment.handleViewModelEvent(
            fragment,
            BaseViewModel.StateMessage(
                bodyResId = R.string.cc_bluetooth_now_enabled
            )
        )
    }
}
