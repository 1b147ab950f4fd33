package vehicle

import app.messaging.VehicleListener
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.RemoteServiceResponse
import com.galrebex.vocmosdk.api.entities.error.ActiveEntryError
import requests.LockUnlockParameters

/** Locking, unlocking and the exterior status of a car, and the closure updates it pushes. */
interface RemoteVehicleSource {
    var listener: VehicleListener?

    /** The car's exterior status. */
    suspend fun awaitStatus(): DallefenResult<RemoteServiceResponse, out ActiveEntryError>

    /** Unlocks the car. */
    suspend fun awaitResult(): DallefenResult<RemoteServiceResponse, out ActiveEntryError>

    suspend fun send(parameters: LockUnlockParameters): DallefenResult<RemoteServiceResponse, out ActiveEntryError>
}
