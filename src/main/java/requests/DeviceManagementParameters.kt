package requests

/** A device-management request to a car. */
sealed interface DeviceManagementParameters

object PairedDevicesParameters : DeviceManagementParameters

object RemoveSelfParameters : DeviceManagementParameters
