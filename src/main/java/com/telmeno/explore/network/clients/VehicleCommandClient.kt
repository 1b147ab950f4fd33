/*
 * Sends commands to a car, with or without timer options; each call returns a CarResource that
 * carries no data.
 */
package com.telmeno.explore.network.clients

import com.telmeno.explore.carcontrol_core.CarResource
import com.telmeno.explore.carcontrol_core.TelmenoVehicle
import com.telmeno.explore.model.SolvezaTimerModel

interface VehicleCommandClient {
    suspend fun executeCommand(commandPrefix: TelmenoVehicle): CarResource<Unit>

    suspend fun executeCommandWithOptions(commandPrefix: TelmenoVehicle, options: List<SolvezaTimerModel>): CarResource<Unit>
}
