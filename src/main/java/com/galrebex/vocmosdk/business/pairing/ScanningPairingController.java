package com.galrebex.vocmosdk.business.pairing;

import com.galrebex.vocmosdk.api.entities.BleInfo;
import com.galrebex.vocmosdk.api.entities.error.ScanningError;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ScanningPairingController extends PairingController {
    void startScanning();
    void pairVehicle(BleInfo.BleVehicleInfo vehicleInfo, String name);
    void setScanningCallback(ScanningCallback callback);
    /**
     * This is a Kotlin suspend function, so it returns its result or the suspension marker and
     * resumes cont with Unit.
     */
    Object awaitScanResult(Continuation<? super Unit> cont);
    /**
     * Every callback here is a suspend function and must be invoked from a coroutine.
     */
    interface ScanningCallback {
        Object onVehicleFound(BleInfo.BleVehicleInfo bleVehicleInfo, Continuation<? super Unit> cont);
        Object onVehicleUpdated(BleInfo.BleVehicleInfo vehicleInfo, Continuation<? super Unit> cont);
        Object onScanError(ScanningError scanningError, Continuation<? super Unit> cont);
    }
}
