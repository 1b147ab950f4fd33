/*
 * Handles the car synchronization result, judging success by a null error rather than by status;
 * success publishes the vehicle list and the whole resource, while failure is logged and reported
 * through the state message channel.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.carcontrol_core.CarResource
import com.telmeno.explore.carcontrol_core.TelmenoVehicle
import com.galrebex.vocmosdk.utils.logging.Logger

class SyncCarsResultHandler(
    private val model: CarControlViewModel
) : ((CarResource<List<TelmenoVehicle>>) -> Unit) {
    private val log: Logger
        get() = Logger.instance

    override fun invoke(result: CarResource<List<TelmenoVehicle>>) {
        if (result.error == null) {
            log.warn("---|Car App-->|---", "SyncCars() ran successfully!")
            // Missing data is posted as an empty list, so vehiclesState never receives null from
            // this path.
            model.vehiclesState.postValue(result.data ?: emptyList())
            model.vehiclesResourceLiveData.postValue(result)
        } else {
            log.warn("---|Car App-->|---", "Failed to run SyncCars: ")
            log.logError("---|Car App-->|---", result.error)
            model.handleError(
                result.error,
                BaseViewModel.RequestType.SynchronizeCars,
                model.stateMessageLiveData
            )
        }
    }
}
