package vehiclestatus

import app.messaging.VehicleListener

/** The car's access state (usage mode and data sharing) as the car pushes it, to the listener. */
interface VehicleStatusSource {
    var listener: VehicleListener?
}
