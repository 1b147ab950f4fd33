/*
 * Runs four vehicle battery requests, which read and set the amperage limit and the battery timer,
 * each under a shared time limit, and reports every outcome as a CarResource<Unit>. Each method
 * awaits the vehicle call inside withTimeout and maps a DallefenResult Success to success(Unit)
 * and a Failure to an error carrying the SDK's error. Even the two read calls return only Unit, so
 * whatever a success holds is dropped here.
 */
package com.telmeno.explore.network.clients

import com.telmeno.explore.carcontrol_core.CarResource
import com.telmeno.explore.carcontrol_core.TelmenoVehicle
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.toDallefenException
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Holds no state, so one instance can serve any number of vehicles and calls.
 */
class BatteryClient {
    suspend fun getAmpLimit(activeVehicle: TelmenoVehicle): CarResource<Unit> {
        return try {
            // withTimeout cancels the block after GLOBAL_TIMEOUT milliseconds and throws
            // TimeoutCancellationException, caught below; any other exception is not caught here.
            withTimeout(GLOBAL_TIMEOUT) {
                when (val result = activeVehicle.getAmperageLimit()) {
                    is DallefenResult.Success -> CarResource.success(Unit)
                    is DallefenResult.Failure -> CarResource.error("Could not get amp limit", result.error)
                }
            }
        } catch (e: TimeoutCancellationException) {
            // The timeout error reuses the failure message, so callers can tell the two cases
            // apart only by the attached exception, not by the message.
            CarResource.error(
                "Could not get amp limit",
                RuntimeException("Could not get amp limit due to timeout").toDallefenException()
            )
        }
    }

    suspend fun getBatteryTimer(activeCar: TelmenoVehicle): CarResource<Unit> {
        return try {
            withTimeout(GLOBAL_TIMEOUT) {
                when (val result = activeCar.getBatteryTimer()) {
                    is DallefenResult.Success -> CarResource.success(Unit)
                    is DallefenResult.Failure ->
                        CarResource.error(
                            "Could not get battery timer",
                            result.error
                        )
                }
            }
        } catch (e: TimeoutCancellationException) {
            CarResource.error(
                "Could not get battery timer",
                RuntimeException("Could not get battery timer due to timeout").toDallefenException()
            )
        }
    }

    /**
     * The limit is forwarded as given; this method applies no range check.
     */
    suspend fun setAmpLimit(activeVehicle: TelmenoVehicle, limit: Int): CarResource<Unit> {
        return try {
            withTimeout(GLOBAL_TIMEOUT) {
                when (val result = activeVehicle.setAmperageLimit(limit)) {
                    is DallefenResult.Success -> CarResource.success(Unit)
                    is DallefenResult.Failure -> CarResource.error("Could not set amp limit", result.error)
                }
            }
        } catch (e: TimeoutCancellationException) {
            CarResource.error(
                "Could not set amp limit",
                RuntimeException("Could not set amp limit due to timeout").toDallefenException()
            )
        }
    }

    /**
     * The timer message goes to the vehicle unchanged.
     */
    suspend fun setBatteryTimer(activeVehicle: TelmenoVehicle, batteryTimerMsg: BatteryDranoVo2): CarResource<Unit> {
        return try {
            withTimeout(GLOBAL_TIMEOUT) {
                when (val result = activeVehicle.setBatteryTimer(batteryTimerMsg)) {
                    is DallefenResult.Success -> CarResource.success(Unit)
                    is DallefenResult.Failure ->
                        CarResource.error(
                            "Could not set battery timer",
                            result.error
                        )
                }
            }
        } catch (e: TimeoutCancellationException) {
            CarResource.error(
                "Could not set battery timer",
                RuntimeException("Could not set battery timer due to timeout").toDallefenException()
            )
        }
    }

    companion object {
        /**
         * 30_000 milliseconds is 30 seconds, and each call gets its own full budget rather than a
         * share of one.
         */
        private const val GLOBAL_TIMEOUT =
            30_000L // (30 sec)
    }
}
