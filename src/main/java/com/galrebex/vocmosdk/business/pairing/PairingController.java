/*
 * Controls vehicle pairing: it registers a PairingListener, turns automatic pairing on or off, and
 * unpairs. The listener receives a token with BleInfo on success, and also errors, completion and
 * vehicle data.
 */
package com.galrebex.vocmosdk.business.pairing;

import com.galrebex.vocmosdk.api.entities.BleInfo;
import com.galrebex.vocmosdk.api.entities.error.PairingError;

import id.VehicleData;

public interface PairingController {
    void setCallback(PairingListener callback);
    void setAutoPairing(boolean autoPairing);
    void unpair();

    interface PairingListener{
        void onPaired(String token, BleInfo bleInfo);
        void onError(PairingError error);
        void onComplete();
        void onVehicleData(VehicleData data);
    }
}
