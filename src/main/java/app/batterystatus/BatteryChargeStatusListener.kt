package app.batterystatus

import app.messaging.VehicleListener
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage
import com.galrebex.vocmosdk.api.entities.error.BatteryChargeStatusError

/** The car's battery charge status: read, and its updates to the listener. */
interface BatteryChargeStatusListener {
    var listener: VehicleListener?

    suspend fun requestBatteryStatus(): DallefenResult<BatteryChargeStatusMessage, BatteryChargeStatusError>
}
