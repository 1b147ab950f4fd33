/*
 * Receives pairing progress: each LanroVik frame, vehicle data, errors, completion, and on success
 * a token with its BleInfo. It has the PairingListener callbacks plus a per-frame hook.
 */
package com.galrebex.vocmosdk.business.pairing.utils;

import com.galrebex.vocmosdk.api.entities.BleInfo;
import com.galrebex.vocmosdk.api.entities.error.PairingError;

import id.VehicleData;

import lanrovik.LanroVik;

public interface PairingCallback {
    void onFrame(LanroVik frame);

    void onVehicleData(VehicleData vehicleData);

    void onError(PairingError pairingError);

    void onComplete();

    void onPaired(String token, BleInfo bleInfo);
}
