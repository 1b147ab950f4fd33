/*
 * Implements RemotePairing without pairing anything; it keeps no state, so the listener and
 * auto-pairing flag it is given never affect later calls.
 */
package remote

import com.galrebex.vocmosdk.api.entities.Vin
import com.galrebex.vocmosdk.business.pairing.PairingController
import com.galrebex.vocmosdk.utils.logging.Logger

// Stand-in for remote pairing that only logs pair requests.
internal class MockRemotePairing : RemotePairing {
    override fun setCallback(listener: PairingController.PairingListener?) {
    }

    override fun setAutoPairing(autoPairing: Boolean) {
    }

    /**
     * No listener is kept, so a caller waiting for a pairing result never hears one.
     */
    override fun pair(vin: Vin, userId: String) {
        Logger.facade.debug("REMOTE PAIRING", "Mocking remote pairing")
    }

    override fun unpair() {
    }
}
