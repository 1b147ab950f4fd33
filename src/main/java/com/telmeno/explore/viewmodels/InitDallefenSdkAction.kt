/*
 * Starts SDK initialization by building a user auth object from the application and handing it,
 * with a result handler that remembers whether the CC tab started it, to the client.
 */
package com.telmeno.explore.viewmodels

import android.app.Application
import com.telmeno.explore.carcontrol_core.TelmenoIdUserAuth
import com.galrebex.vocmosdk.utils.logging.Logger

suspend fun CarControlViewModel.initDallefenSdkAction(appContext: Application, initFromCCTab: Boolean) {
    val log: Logger = Logger.instance
    log.warn("---|Car App-->|---", "Calling initDallefenSDK()!")
    val userAuth = TelmenoIdUserAuth(appContext)
    // With a null client nothing is called, so the handler is never created or run.
    client?.let {
        it.initDallefenSdk(userAuth,
            InitDallefenSdkResultHandler(this, initFromCCTab)
        )
    }
}
