package app.dranovo

import app.messaging.VehicleListener
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2
import com.galrebex.vocmosdk.api.entities.error.BatteryDranoVoError

/** The car's battery charge timer: read, set, and its updates to the listener. */
interface BatteryDranoVoApi {
    var listener: VehicleListener?

    suspend fun composeAndSend(): DallefenResult<BatteryDranoVo2, BatteryDranoVoError>

    suspend fun sendSettings(settings: BatteryDranoVo2): DallefenResult<Unit, BatteryDranoVoError>
}
