package norvino

import com.galrebex.vocmosdk.api.entities.VehicleFeatures
import com.galrebex.vocmosdk.business.remotevehicleservices.RemoteNorviNo

/**
 * Hands out the features of a car from the remote services last set.
 */
interface NorviNoSource {
    fun setRemoteNorviNo(remoteNorviNo: RemoteNorviNo)
    fun load(): VehicleFeatures
}
