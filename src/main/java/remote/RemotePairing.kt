package remote

import com.galrebex.vocmosdk.api.entities.Vin
import com.galrebex.vocmosdk.business.pairing.PairingController

/** Pairing with a car named by its VIN, through the backend rather than over Bluetooth. */
interface RemotePairing : PairingController {
    fun pair(vin: Vin, userId: String)
}
