package com.galrebex.vocmosdk.business.pairing.utils;

import com.galrebex.vocmosdk.api.entities.BleInfo;

import callbacks.Function1;

import id.VehicleData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PairingSession {
    /**
     * Key material is exposed as raw byte arrays.
     */
    byte[] getPublicKey();

    void initialize(BleInfo bleInfo, String vin, String serviceName);
    void setVehicleCallback(Function1<? super VehicleData, Unit> pairedVehicleCallback);
    void start();
    /**
     * This suspend function completes through cont once the certificate is handled.
     */
    Object handleCertificate(Certificate2 certificate2, Continuation<? super Unit> cont);
    byte[] getSharedSecret();
}
