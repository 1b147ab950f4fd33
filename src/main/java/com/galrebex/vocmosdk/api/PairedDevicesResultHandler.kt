/*
 * Adapts the vehicle's device-list callback for a suspended caller. A successful list goes to the
 * vehicle's listener, the outcome is reported to the vehicle under a fixed identifier string, and
 * then the continuation resumes.
 */
package com.galrebex.vocmosdk.api

import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.Device
import com.galrebex.vocmosdk.api.entities.error.DeviceManagementError
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// Completes the suspended paired-devices request with the vehicle's answer.
internal class PairedDevicesResultHandler(
    private val continuation: CancellableContinuation<DallefenResult<Unit, DeviceManagementError>>,
    private val vehicle: DallefenVehicleImpl
) : (DallefenResult<List<Device>, DeviceManagementError>) -> Unit {

    override fun invoke(result: DallefenResult<List<Device>, DeviceManagementError>) {
        handleResult(result)
    }

    fun handleResult(result: DallefenResult<List<Device>, DeviceManagementError>) {
        // Shadows the parameter. Once the list is passed to the listener it is dropped, so the
        // caller gets only Success(Unit) or the original Failure, even when no listener is set.
        val result = when (result) {
            is DallefenResult.Success -> {
                result.value.let { devices ->
                    vehicle.pairedDevicesListener?.invoke(devices)
                    DallefenResult.Success(Unit)
                }
            }

            is DallefenResult.Failure -> result
        }

        if (result is DallefenResult.Success) {
            vehicle.reportSuccessStatic("1.3.6.1.4.1.37916.3.8.10.0.0.1")
        }

        if (result is DallefenResult.Failure) {
            vehicle.reportErrorStatic("1.3.6.1.4.1.37916.3.8.10.0.0.1", result.error)
        }

        // This must run once per request: resuming an already resumed continuation throws an
        // IllegalStateException.
        continuation.resume(result)
    }
}
