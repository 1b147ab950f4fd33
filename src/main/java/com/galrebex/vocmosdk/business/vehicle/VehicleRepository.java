package com.galrebex.vocmosdk.business.vehicle;

import com.galrebex.vocmosdk.api.VehicleHandle;

import vehicledata.VehicleData;

import app.mqtt.ConnectionConfiguration;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface VehicleRepository {
    /**
     * Saving, fetching, connecting and finding are suspend calls, while getHandles and clear run
     * synchronously.
     */
    Object saveVehicle(VehicleData vehicleData, Continuation<? super Unit> cont);

    Object fetchVehicle(String first, String second, Continuation<? super VehicleData> cont);

    Object connect(VehicleData vehicleData, ConnectionConfiguration configuration, Continuation<? super VehicleHandle> cont);

    List<VehicleHandle> getHandles();

    Object findVehicles(String query, Continuation<? super List<VehicleData>> cont);

    void clear();
}
