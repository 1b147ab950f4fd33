/*
 * Callbacks for a start and a stop, and for each VehicleData that is added or removed.
 */
package com.galrebex.vocmosdk.business.vehicle;

import id.VehicleData;

public interface VehicleListener {
    void onStart();

    void onAdded(VehicleData vehicleData);

    void onRemoved(VehicleData vehicleData);

    void onStop();
}
