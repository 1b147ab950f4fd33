package id

import app.messaging.CarNode
import app.messaging.MobileNode
import com.galrebex.vocmosdk.api.entities.DeviceRole

/**
 * A paired car as the SDK keeps it for one user: the car's and this phone's nodes and the
 * phone's role in the car.
 */
data class VehicleData(
    val vin: String,
    val ecu: String,
    val userId: String,
    val deviceRole: DeviceRole = DeviceRole.UNCATEGORIZED,
    val carNode: CarNode? = null,
    val mobileNode: MobileNode? = null,
) {
    /**
     * The start of the aliases this car's certificates and keys are stored under for this user.
     */
    val keyPrefix: String
        get() = "$userId$vin"
}
