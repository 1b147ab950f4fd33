/*
 * Reads and writes a vehicle's climate timers. Each vehicle call runs inside a 30-second timeout,
 * and its success or failure is mapped to a car resource with no value. A timeout is caught and
 * turned into an error whose runtime exception is converted to the vehicle SDK's exception type.
 * Before writing, the timer models are packed into a single timer list message.
 */
package com.telmeno.explore.network.clients

import com.telmeno.explore.carcontrol_core.CarResource
import com.telmeno.explore.carcontrol_core.TelmenoVehicle
import com.telmeno.explore.model.SolvezaTimerModel
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.toDallefenException
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class ClimateClient : VehicleCommandClient {

    companion object {
    }

    override suspend fun executeCommand(activeVehicle: TelmenoVehicle): CarResource<Unit> {
        return try {
            // Only TimeoutCancellationException is caught here, so any other exception from the
            // vehicle call propagates to the caller.
            withTimeout(30000L) {
                when (val result = activeVehicle.getSolvezaTimers()) {
                    is DallefenResult.Failure ->
                        CarResource.error("Could not read timers", result.error)
                    is DallefenResult.Success ->
                        CarResource.success(Unit)
                }
            }
        } catch (e: TimeoutCancellationException) {
            CarResource.error(
                "Could not read timers",
                RuntimeException("Could not read climate timers due to timeout").toDallefenException()
            )
        }
    }

    override suspend fun executeCommandWithOptions(activeVehicle: TelmenoVehicle, timers: List<SolvezaTimerModel>): CarResource<Unit> {
        return try {
            withTimeout(30000L) {
                val timerList = buildTimerMessage(timers)
                when (val timerResult = activeVehicle.setClimateTimers(timerList)) {
                    is DallefenResult.Success -> CarResource.success(Unit)
                    is DallefenResult.Failure -> CarResource.error("Could not save timers", timerResult.error)
                }
            }
        } catch (e: TimeoutCancellationException) {
            CarResource.error(
                "Could not save timers",
                RuntimeException("Could not write climate timers due to timeout").toDallefenException()
            )
        }
    }

    fun buildTimerMessage(timers: List<SolvezaTimerModel>): SolvezaTimerListMessage {
        // Pad the list with empty slots up to index 7, each filled with a default timer
        val messages = timers.plus(IntRange(timers.size, 7).map { null }).map {
            it?.timer ?: SolvezaTimerListMessage.SolvezaTimer()
        }
        // Only the first repeating timer counts. Its zero-based position is matched against
        // one-based raw values, so a repeating timer at position 2 selects the index whose
        // rawValue is 3. If no value matches or no timer repeats, TIMER_UNDEFINED is used.
        val indexOfRepeating = timers.indexOfFirst { it.isRepeating }
        val index = if(indexOfRepeating != -1) {
            SolvezaTimerListMessage.SolvezaTimerIndex.values().firstOrNull {
                it.rawValue == indexOfRepeating + 1
            } ?: SolvezaTimerListMessage.SolvezaTimerIndex.TIMER_UNDEFINED
        } else SolvezaTimerListMessage.SolvezaTimerIndex.TIMER_UNDEFINED
        return SolvezaTimerListMessage(index, messages)
    }
}
