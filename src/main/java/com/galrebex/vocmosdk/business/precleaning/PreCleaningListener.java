package com.galrebex.vocmosdk.business.precleaning;

import messaging.VehicleMessageListener;

public interface PreCleaningListener {
    /**
     * Takes a VehicleMessageListener, and the interface has no other members.
     */
    void setListener(VehicleMessageListener vehicleListener);

}
