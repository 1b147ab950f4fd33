package requests

import com.galrebex.vocmosdk.api.entities.Device

/**
 * The devices a device-management request is about.
 */
data class DeviceSettings(val devices: List<Device>)
