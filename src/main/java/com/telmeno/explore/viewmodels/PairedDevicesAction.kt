/*
 * Exposes paired device requests as a suspend extension delegating to requestPairedDevices2.
 */
package com.telmeno.explore.viewmodels

suspend fun CarControlViewModel.requestPairedDevices() {
    requestPairedDevices2()
}
