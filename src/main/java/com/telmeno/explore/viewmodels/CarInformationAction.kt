/*
 * Exposes car information requests as a suspend extension delegating to requestCarInformation2.
 */
package com.telmeno.explore.viewmodels

suspend fun CarControlViewModel.requestCarInformation() {
    requestCarInformation2()
}
