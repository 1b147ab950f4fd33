package app.keys

import com.galrebex.protobuf.fsapi.caraccess.adminusermanagement.PairedDevicesResponse
import com.galrebex.vocmosdk.api.entities.Device

internal class PairedDeviceMapper {
    /**
     * The result is sorted by userRole, which holds the device alias, so the response order is not
     * kept.
     */
    fun toDeviceList(pairedDevicesResponse: PairedDevicesResponse): List<Device> =
        pairedDevicesResponse.devicesList
            .map { device ->
                Device(
                    userRole = device.deviceAlias,
                    deviceSki = device.deviceReference.toByteArray(),
                    deviceName = device.deviceRole.name
                )
            }
            .sortedWith(AliasComparator())

    /**
     * Plain String.compareTo is case-sensitive, so uppercase aliases sort before lowercase ones.
     */
    class AliasComparator : Comparator<Device> {
        override fun compare(left: Device, right: Device): Int {
            return left.userRole.compareTo(right.userRole)
        }
    }
}
