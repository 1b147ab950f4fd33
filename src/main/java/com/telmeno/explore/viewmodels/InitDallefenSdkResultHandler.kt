/*
 * Turns the SDK initialization result into view model updates; it is itself a function type, so an
 * instance can be passed straight to initDallefenSdk as the callback.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.carcontrol_core.CarResource
import com.galrebex.vocmosdk.utils.logging.Logger

/**
 * Callback for initDallefenSdk. SUCCESS clears the sign-out flag and posts the result. ERROR logs and
 * routes to handleError. Any other status is ignored.
 */
class InitDallefenSdkResultHandler(
    private val model: CarControlViewModel,
    private val initFromCCTab: Boolean
) : ((CarResource<Unit>) -> Unit) {
    /**
     * Read on every use rather than stored, so each log call goes through whatever Logger.instance
     * returns at that moment.
     */
    private val log: Logger
        get() = Logger.instance

    override fun invoke(result: CarResource<Unit>) {
        val status = result.status
        when (status) {
            CarResource.Status.SUCCESS -> {
                log.warn("---|Car App-->|---", "Successfully called initDallefenSdk()!")
                // The sign-out flag is reset before the result is posted to resultLiveData.
                model.setSignOutInProgress(false)
                model.resultLiveData.postValue(result)
            }
            CarResource.Status.ERROR -> {
                log.warn("---|Car App-->|---", "Failure when calling initDallefenSdk(): ")
                val error = result.error
                // A null error is not passed to logError; a warning saying it was null is logged
                // instead.
                error?.let { log.logError("---|Car App-->|---", it) } ?: log.warn(
                    "---|Car App-->|---",
                    "DallefenError for initDallefenSdk() was null."
                )
                // Only initialization started from the CC tab gets the state message channel and a
                // retry that calls retryInitDallefenSdk; otherwise handleError receives just the
                // error and request type.
                if (initFromCCTab) {
                    model.handleError(
                        result.error,
                        BaseViewModel.RequestType.InitDallefenSDK,
                        model.stateMessageLiveData
                    ) { model.retryInitDallefenSdk() }
                } else {
                    model.handleError(
                        result.error,
                        BaseViewModel.RequestType.InitDallefenSDK
                    )
                }
            }
            else -> {}
        }
    }
}
