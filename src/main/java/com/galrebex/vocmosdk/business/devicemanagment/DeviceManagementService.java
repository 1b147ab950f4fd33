package com.galrebex.vocmosdk.business.devicemanagment;

import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.api.entities.DeviceRole;
import com.galrebex.vocmosdk.api.entities.error.DeviceManagementError;
import com.galrebex.vocmosdk.api.entities.Device;

import callbacks.Function1;

import java.util.List;

import app.messaging.VehicleListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import params.DeviceSettings;

/**
 * <h1>DeviceManagementService</h1>
 * Definition of what functionality device management codelet(s) shall provide.
 */
public interface DeviceManagementService {

    /**
     * <h2>Pair Device Method</h2>
     * Pairs a device.
     *
     * @param param DeviceSettings
     * @return a result indicating success or a {@link DeviceManagementError}
     */
    Object pairDevice(DeviceSettings param, Continuation<? super DallefenResult<Unit, ? extends DeviceManagementError>> continuation);


    /**
     * <h2>Get List Of Devices </h2>
     * Lists all the paired devices.
     *
     * @param callback receiving the list of Devices or a {@link DeviceManagementError}.
     */
    void listDevices(DeviceRole role, Function1<? super DallefenResult<? extends List<Device>, ? extends DeviceManagementError>, Unit> callback);

    /**
     * Setting session for the device management
     *
     * @param session session of the listener connection
     */
    void setSession(VehicleListener session);

    /**
     * <h2>Refresh Devices</h2>
     * Refresh the list of devices.
     *
     * @return a result indicating success or a {@link DeviceManagementError}
     */
    Object refreshDevices(Continuation<? super DallefenResult<Unit, ? extends DeviceManagementError>> continuation);

}
