/*
 * Turns a paired-devices response into Device entries. Each entry takes the role's enum name, the
 * reference bytes and the alias.
 */
package app.keys

import com.galrebex.protobuf.fsapi.caraccess.adminusermanagement.PairedDevicesResponse
import com.galrebex.vocmosdk.api.entities.Device

internal class PairedDeviceMapper {
    /**
     * The result is sorted by the device alias (deviceName), so the response order is not kept.
     */
    fun toDeviceList(pairedDevicesResponse: PairedDevicesResponse): List<Device> =
        pairedDevicesResponse.devicesList
            .map { device ->
                Device(
                    userRole = device.deviceRole.name,
                    deviceSki = device.deviceReference.toByteArray(),
                    deviceName = device.deviceAlias
                )
            }
            .sortedWith(AliasComparator())

    /**
     * String.compareTo is case-sensitive by character code, so "Zed" sorts before "alpha". Because
     * sortedWith is stable, equal aliases keep their response order.
     */
    class AliasComparator : Comparator<Device> {
        override fun compare(left: Device, right: Device): Int {
            return left.deviceName.compareTo(right.deviceName)
        }
    }
}
