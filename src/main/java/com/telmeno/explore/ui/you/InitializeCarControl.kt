/*
 * Initializes the Dallefen SDK, then refreshes the fragment's vehicles, in that order.
 */
package com.telmeno.explore.ui.you

import com.telmeno.explore.TelmenoApplication

internal suspend fun initializeCarControl(fragment: YouFragment) {
    TelmenoApplication.getInstance().initializeDallefenSDK()
    fragment.ccVM.refreshVehicles()
}
