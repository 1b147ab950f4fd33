/*
 * Exposes paired device removal as a suspend extension delegating to removePairedDevices2.
 */
package com.telmeno.explore.viewmodels

import com.galrebex.vocmosdk.api.entities.Device

suspend fun CarControlViewModel.removePairedDevices(devicesToRemove: List<Device>) {
    removePairedDevices2(devicesToRemove)
}
