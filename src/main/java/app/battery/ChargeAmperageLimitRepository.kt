package app.battery

import app.messaging.VehicleListener
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.CommandState
import com.galrebex.vocmosdk.api.entities.error.BatteryChargeAmperageLimitError

/** The car's battery charge amperage limit: read, set, and its updates to the listener. */
interface ChargeAmperageLimitRepository {
    var listener: VehicleListener?

    suspend fun request(): DallefenResult<CommandState, BatteryChargeAmperageLimitError>

    suspend fun requestAt(percentage: Int): DallefenResult<CommandState, BatteryChargeAmperageLimitError>
}
