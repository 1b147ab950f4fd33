package com.galrebex.vocmosdk.business.devicemanagment

import app.messaging.VehicleListener
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.Device
import com.galrebex.vocmosdk.api.entities.DeviceRole
import com.galrebex.vocmosdk.api.entities.error.DeviceManagementError
import requests.DeviceSettings

/**
 * <h1>DeviceManagementService</h1>
 * Definition of what functionality device management codelet(s) shall provide.
 */
interface DeviceManagementService {

    /**
     * <h2>Pair Device Method</h2>
     * Sends the device settings (the devices to remove) to the car.
     *
     * @param param DeviceSettings
     * @return a result indicating success or a [DeviceManagementError]
     */
    suspend fun pairDevice(param: DeviceSettings): DallefenResult<Unit, DeviceManagementError>

    /**
     * <h2>Get List Of Devices </h2>
     * Lists all the paired devices.
     *
     * @param callback receiving the list of Devices or a [DeviceManagementError].
     */
    fun listDevices(role: DeviceRole, callback: (DallefenResult<List<Device>, DeviceManagementError>) -> Unit)

    /**
     * Setting session for the device management
     *
     * @param session session of the listener connection
     */
    fun setSession(session: VehicleListener)

    /**
     * <h2>Refresh Devices</h2>
     * Removes this device from the car.
     *
     * @return a result indicating success or a [DeviceManagementError]
     */
    suspend fun refreshDevices(): DallefenResult<Unit, DeviceManagementError>

}
