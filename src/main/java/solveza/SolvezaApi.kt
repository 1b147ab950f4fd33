package solveza

import app.messaging.VehicleListener
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.SolvezaRequestResponseMessage
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage
import com.galrebex.vocmosdk.api.entities.error.ClimateError

/** The car's parking climate: turned on and off, its timers read and set, and its updates. */
interface SolvezaApi {
    var listener: VehicleListener?

    suspend fun turnOn(): DallefenResult<SolvezaRequestResponseMessage, ClimateError>

    suspend fun turnOff(): DallefenResult<SolvezaRequestResponseMessage, ClimateError>

    suspend fun getTimers(): DallefenResult<SolvezaTimerListMessage, ClimateError>

    suspend fun setTimers(timers: SolvezaTimerListMessage): DallefenResult<SolvezaTimerListMessage, ClimateError>
}
