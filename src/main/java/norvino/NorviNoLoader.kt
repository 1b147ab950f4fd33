/*
 * Keeps the RemoteNorviNo passed to setRemoteNorviNo and wraps it in a new RemoteVehicleFeatures
 * each time load is called.
 */
package norvino

import com.galrebex.vocmosdk.api.entities.RemoteVehicleFeatures
import com.galrebex.vocmosdk.api.entities.VehicleFeatures
import com.galrebex.vocmosdk.business.remotevehicleservices.RemoteNorviNo

class NorviNoLoader : NorviNoSource {
    private var remoteNorviNo: RemoteNorviNo? = null

    override fun setRemoteNorviNo(remoteNorviNo: RemoteNorviNo) {
        this.remoteNorviNo = remoteNorviNo
    }

    /**
     * If setRemoteNorviNo was never called, RemoteVehicleFeatures receives null.
     */
    override fun load(): VehicleFeatures {
        return RemoteVehicleFeatures(
            remoteNorviNo
        )
    }
}
