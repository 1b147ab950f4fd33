package requests

/**
 * The devices (subject key identifiers) a device-management request is about.
 */
data class DeviceSettings(val devices: List<ByteArray>) : DeviceManagementParameters
